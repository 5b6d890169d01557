/*
 * Shows a three-column grid of video items for one parent category, narrowed by up to five rows of
 * filter chips: order, type, area, language and year. bindData builds the chip rows from a
 * CategoryResponse and starts the first request. Each chip tap stores its filter, resets page to 1
 * and fetches again, while the load-more footer raises page and fetches the next one. Every
 * request goes through fetchData, which reads the shared filter fields and page, cancels any
 * request still running, and then either replaces or extends the grid. onCreateView must run
 * before bindData, because bindData and initViews both use the lateinit binding.
 */
package com.yx.play.fragment

import adapter.CategoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MovieFragmentBinding
import app.binding.VideoCategoryItemBinding
import binding.VideoItemBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zalnodex.com.R
import com.yx.play.activity.SearchActivity
import com.yx.play.api.CategoryListItemResponse
import com.yx.play.api.CategoryResponse
import com.yx.play.api.CategoryType
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import ext.addDivider
import ext.gone
import ext.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import helper.PlayRouter
import app.network.Result
import app.movies.remote.CategoryListApi

/**
 * Fragment for one parent category, whose id travels in the arguments bundle. The no-arg
 * constructor leaves the arguments empty.
 */
class MovieFragment() : BaseMovieFragment() {
    // Kept in the arguments, so a fragment that the system recreates keeps its category.
    constructor(parentId: Int) : this() {
        arguments = Bundle().apply { putInt("parentId", parentId) }
    }

    /**
     * Read from the arguments on every access. requireArguments throws if the fragment was built
     * with the no-arg constructor and no arguments were set later.
     */
    val parentId: Int get() = requireArguments().getInt("parentId")

    private lateinit var binding: MovieFragmentBinding
    /**
     * Null means the request carries no type filter. Tapping the "全部" type chip sets it back to
     * null.
     */
    private var selectedTypeId: Int? = null

    /**
     * Reuses the search screen's adapter. Its loadMoreModule drives paging through
     * loadMoreComplete, loadMoreEnd and loadMoreFail.
     */
    private val videoAdapter = SearchActivity.SearchResultAdapter()
    private val orderAdapter = CategoryAdapter()
    private val typeAdapter = CategoryAdapter()
    private val areaAdapter = CategoryAdapter()
    private val langAdapter = CategoryAdapter()
    private val yearAdapter = CategoryAdapter()

    /**
     * Page number, starting at 1. Every filter tap resets it to 1, load-more adds one, and a
     * failed load-more takes that one back.
     */
    private var page = 1

    // The request in flight; the next one cancels it, so a late answer for older filters is dropped.
    private var loading: Job? = null

    /**
     * Sent as the order until a chip in the order row is tapped; from then on it holds that chip's
     * name.
     */
    private var order: String = "最热"
    /**
     * For area, lang and year, the empty string means no filter. The "全部" chip of each row maps
     * back to it.
     */
    private var area: String = ""
    private var lang: String = ""
    private var year: String = ""

    // Requests the current page off the main thread and applies the result on the main thread.
    private fun fetchData() {
        loading?.cancel()
        // lifecycleScope ties the request to the fragment's lifecycle, so it is cancelled when
        // that lifecycle ends.
        loading = lifecycleScope.launch(Dispatchers.IO) {
            val response = CategoryListApi.fetchCategoryList(
                parentId,
                selectedTypeId,
                order,
                area,
                lang,
                year,
                page
            )
            // A failed load-more is marked failed and gives its page back, so tapping the footer
            // asks for it again. A failed first page changes nothing.
            if (response !is Result.Success) {
                withContext(Dispatchers.Main) {
                    // On page 1 nothing was added to page, so there is nothing to give back.
                    if (page > 1) {
                        page--
                        videoAdapter.loadMoreModule.loadMoreFail()
                    }
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                // A null or empty page ends load-more; as page 1 it also empties the list, so no
                // results of older filters stay on screen.
                if (response.value.isNullOrEmpty()) {
                    if (page == 1) videoAdapter.setList(null)
                    videoAdapter.loadMoreModule.loadMoreEnd()
                    return@withContext
                }
                // Completes the footer before the list changes, so the next scroll to the end can
                // ask for another page.
                videoAdapter.loadMoreModule.loadMoreComplete()
                if (page == 1) {
                    // Page 1 replaces the whole list; any later page is appended to it.
                    videoAdapter.setList(response.value)
                } else {
                    videoAdapter.addData(response.value)
                }
            }
        }
    }

    private fun initViews() {
        val orderLayoutManager = LinearLayoutManager(context)
        orderLayoutManager.orientation = RecyclerView.HORIZONTAL
        orderAdapter.addItemBinder(CategoryType::class.java, CategoryBinder(), null)
        binding.firstList.layoutManager = orderLayoutManager
        binding.firstList.adapter = orderAdapter
        // Each chip row follows the same steps: clear every isSelect, mark the tapped chip, redraw
        // the row so CategoryBinder restyles every chip, store the filter, restart at page 1 and
        // fetch. The order row stores the chip's name as given.
        orderAdapter.setOnItemClickListener { adapter, view, position ->
            val entries = adapter.data as MutableList<CategoryType>
            entries.forEach {
                it.isSelect = false
            }
            val data = entries[position]
            data.isSelect = true
            orderAdapter.notifyDataSetChanged()
            order = data.name
            page = 1
            fetchData()
        }
        val typeLayoutManager = LinearLayoutManager(context)
        typeLayoutManager.orientation = RecyclerView.HORIZONTAL
        typeAdapter.addItemBinder(CategoryType::class.java, CategoryBinder(), null)
        binding.secondList.layoutManager = typeLayoutManager
        binding.secondList.adapter = typeAdapter
        typeAdapter.setOnItemClickListener { adapter, view, position ->
            val entries = adapter.data as MutableList<CategoryType>
            entries.forEach {
                it.isSelect = false
            }
            val data = entries[position]
            data.isSelect = true
            typeAdapter.notifyDataSetChanged()
            // The type filter uses the chip's id, not its name. The "全部" chip that bindData
            // inserts with id -1 becomes null, so -1 itself is never sent.
            selectedTypeId = if (data.name == "全部") null else data.id
            page = 1
            fetchData()
        }
        val areaLayoutManager = LinearLayoutManager(context)
        areaLayoutManager.orientation = RecyclerView.HORIZONTAL
        areaAdapter.addItemBinder(CategoryType::class.java, CategoryBinder(), null)
        binding.thirdList.layoutManager = areaLayoutManager
        binding.thirdList.adapter = areaAdapter
        areaAdapter.setOnItemClickListener { adapter, view, position ->
            val entries = adapter.data as MutableList<CategoryType>
            entries.forEach {
                it.isSelect = false
            }
            val data = entries[position]
            data.isSelect = true
            areaAdapter.notifyDataSetChanged()
            // Area, language and year filter by the chip's name, so the index ids that bindData
            // gives those chips are never sent.
            area = if (data.name == "全部") "" else data.name
            page = 1
            fetchData()
        }
        val langLayoutManager = LinearLayoutManager(context)
        langLayoutManager.orientation = RecyclerView.HORIZONTAL
        langAdapter.addItemBinder(CategoryType::class.java, CategoryBinder(), null)
        binding.fourthList.layoutManager = langLayoutManager
        binding.fourthList.adapter = langAdapter
        langAdapter.setOnItemClickListener { adapter, view, position ->
            val entries = adapter.data as MutableList<CategoryType>
            entries.forEach {
                it.isSelect = false
            }
            val data = entries[position]
            data.isSelect = true
            langAdapter.notifyDataSetChanged()
            lang = if (data.name == "全部") "" else data.name
            page = 1
            fetchData()
        }
        val yearLayoutManager = LinearLayoutManager(context)
        yearLayoutManager.orientation = RecyclerView.HORIZONTAL
        yearAdapter.addItemBinder(CategoryType::class.java, CategoryBinder(), null)
        binding.fifthList.layoutManager = yearLayoutManager
        binding.fifthList.adapter = yearAdapter
        yearAdapter.setOnItemClickListener { adapter, view, position ->
            val entries = adapter.data as MutableList<CategoryType>
            entries.forEach {
                it.isSelect = false
            }
            val data = entries[position]
            data.isSelect = true
            yearAdapter.notifyDataSetChanged()
            year = if (data.name == "全部") "" else data.name
            page = 1
            fetchData()
        }

        videoAdapter.addItemBinder(CategoryListItemResponse::class.java, VideoItemBinder(), null)
        // Three columns, with transparent 10dp gaps between items and along the edges.
        val layoutManager = GridLayoutManager(context, 3)
        binding.contentList.addDivider(
            color = ColorUtils.getColor(R.color.transparent),
            size = SizeUtils.dp2px(10f),
            includeEdge = true
        )
        binding.contentList.layoutManager = layoutManager
        binding.contentList.adapter = videoAdapter
        // Only runs for the footer, so page goes 1 → 2 → 3 while the filters stay as they are.
        videoAdapter.loadMoreModule.setOnLoadMoreListener {
            page += 1
            fetchData()
        }
        videoAdapter.setOnItemClickListener { adapter, view, position ->
            val item = videoAdapter.data[position] as? CategoryListItemResponse ?: return@setOnItemClickListener
            // The router takes the item's id as a string.
            PlayRouter.open(requireActivity(), item.id.toString())
        }
    }

    override fun bindData(data: CategoryResponse) {
        // An empty source list hides its chip row. A non-empty one is shown and rebuilt from the
        // new data.
        if (data.orders.isEmpty()) {
            binding.firstList.gone()
        } else {
            binding.firstList.visible()
            val entries = arrayListOf<CategoryType>()
            // Order chips take their list index as id, and only the first one starts selected.
            data.orders.forEachIndexed { index, order ->
                entries.add(CategoryType().apply {
                    id = index
                    name = order
                    isSelect = index == 0
                })
            }
            orderAdapter.setList(entries)
        }
        if (data.types.isEmpty()) {
            binding.secondList.gone()
        } else {
            binding.secondList.visible()
            val entries = data.types
            // Inserted into data.types itself rather than into a copy, so the passed-in list gains
            // the "全部" entry at index 0.
            entries.add(0, CategoryType(-1, "全部", true))
            typeAdapter.setList(entries)
        }
        if (data.vodAreas.isEmpty()) {
            binding.thirdList.gone()
        } else {
            binding.thirdList.visible()
            val entries = arrayListOf<CategoryType>()
            // Area, language and year rows each start with a selected "全部" chip with id -1. The
            // values follow with ids 0, 1, 2…
            entries.add(CategoryType(-1, "全部", true))

            data.vodAreas.forEachIndexed { index, area ->
                entries.add(CategoryType().apply {
                    id = index
                    name = area
                })
            }
            areaAdapter.setList(entries)
        }
        if (data.vodLangs.isEmpty()) {
            binding.fourthList.gone()
        } else {
            binding.fourthList.visible()
            val entries = arrayListOf<CategoryType>()
            entries.add(CategoryType(-1, "全部", true))

            data.vodLangs.forEachIndexed { index, lang ->
                entries.add(CategoryType().apply {
                    id = index
                    name = lang
                })
            }
            langAdapter.setList(entries)
        }

        if (data.vodYears.isEmpty()) {
            binding.fifthList.gone()
        } else {
            binding.fifthList.visible()

            val entries = arrayListOf<CategoryType>()
            entries.add(CategoryType(-1, "全部", true))

            data.vodYears.forEachIndexed { index, year ->
                entries.add(CategoryType().apply {
                    id = index
                    name = year
                })
            }
            yearAdapter.setList(entries)
        }
        // Fetches with the page and filter fields as they currently stand. On the first call that
        // is page 1 with the default order and no other filters.
        fetchData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned before initViews, which reads binding to attach every list.
        binding = MovieFragmentBinding.inflate(inflater, container, false)
        initViews()
        return binding.root
    }

    inner class VideoItemBinder :
        QuickViewBindingItemBinder<CategoryListItemResponse, VideoItemBinding>() {
        /**
         * A score so small that toFloat rounds it to 0f, such as 1E-50, also hides the badge.
         */
        override fun convert(
            holder: BinderVBHolder<VideoItemBinding>,
            data: CategoryListItemResponse
        ) {
            // A zero score such as "0" or "0.0", or one that is no number (e.g. empty), hides the
            // badge. Any other value, such as "7.5", is shown exactly as sent.
            val score = data.vod_douban_score.toBigDecimalOrNull()
            if ((score?.toFloat() ?: 0f) == 0f) {
                holder.viewBinding.tvVideoCode.gone()
            } else {
                holder.viewBinding.tvVideoCode.visible()
                holder.viewBinding.tvVideoCode.text = data.vod_douban_score
            }
            // Loads the cover center-cropped without a fade. It shows the error drawable on
            // failure and encodes cached images at quality 40.
            Glide.with(context).load(data.vod_pic).dontAnimate().centerCrop()
                .error(R.drawable.uk_image_fail1).encodeQuality(40).into(holder.viewBinding.ivCover)
            holder.viewBinding.tvRemarks.text = data.vod_remarks
            holder.viewBinding.tvName.text = data.vod_name
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): VideoItemBinding {
            return VideoItemBinding.inflate(layoutInflater, parent, false)
        }
    }

    inner class CategoryBinder :
        QuickViewBindingItemBinder<CategoryType, VideoCategoryItemBinding>() {
        override fun convert(
            holder: BinderVBHolder<VideoCategoryItemBinding>,
            data: CategoryType
        ) {
            // Both branches set the background and the text color, because a recycled view may
            // still carry the other chip state.
            if (data.isSelect) {
                holder.viewBinding.textView.setBackgroundResource(R.drawable.bg_video_category)
                holder.viewBinding.textView.setTextColor(ColorUtils.getColor(R.color.white))
            } else {
                // Resource 0 removes the selected background.
                holder.viewBinding.textView.setBackgroundResource(0)
                holder.viewBinding.textView.setTextColor(ColorUtils.getColor(R.color.c_0D1324))
            }
            holder.viewBinding.textView.text = data.name

        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): VideoCategoryItemBinding {
            return VideoCategoryItemBinding.inflate(layoutInflater, parent, false)
        }
    }
}
