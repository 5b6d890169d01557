/*
 * Builds the home screen from three parts: a five-page ViewPager2 of category fragments kept in
 * step with a tab strip, a grid adapter for recommendation items, and a "continue watching" bar
 * that shows the latest history record. onCreateView inflates the binding, wires the click
 * listeners and then calls fetchData. fetchData creates the pages and tabs, links them and loads
 * the categories on the IO dispatcher. It hands each category to the page at the same index on the
 * main thread. onResume reloads the latest history record each time and stores its id in
 * currentVideoId, which the history-bar listener later reads; the three click listeners share one
 * click-throttling pattern.
 */
package com.yx.play.fragment

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.HomeFragmentBinding
import app.movies.remote.CategoryApi
import app.network.Result
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zalnodex.com.R
import com.yx.play.activity.HistoryActivity
import com.yx.play.activity.SearchActivity
import com.yx.play.api.RecommendItemResponse
import db.DatabaseProvider
import ext.gone
import ext.visible
import helper.PlayRouter
import util.formatDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: HomeFragmentBinding
    /**
     * Holds items of two types, headers (type 0) and recommendation cards (type 1), as registered
     * in RecommendAdapter's init.
     */
    private val recommendAdapter = RecommendAdapter(mutableListOf())
    /**
     * Stays empty until onResume finds a history record; while empty, taps on the history bar open
     * nothing.
     */
    private var currentVideoId = ""
    private val gridLayoutManager = GridLayoutManager(context, 3)
    /**
     * Keyed by pager position. MoviePagerAdapter serves its pages from this map, and category
     * results are routed by list index, so the page order, the tab order and the order of the
     * categories must match.
     */
    private var movieFragments: Map<Int, BaseMovieFragment> = mapOf()
    private var tabEntities: ArrayList<CustomTabEntity> = ArrayList()

    private fun fetchData() {
        // After a recreation the pager shows the pages it restored (tagged "f" and the position),
        // so those are the ones to bind.
        movieFragments = createMovieFragments().mapValues { (position, fragment) ->
            childFragmentManager.findFragmentByTag("f$position") as? BaseMovieFragment ?: fragment
        }
        // The cast succeeds because createTabEntities returns an ArrayList whose elements all
        // implement CustomTabEntity.
        tabEntities = createTabEntities() as ArrayList<CustomTabEntity>
        mBinding.bannerPager.adapter = MoviePagerAdapter(childFragmentManager, lifecycle)
        // With five pages and a limit of five, every page stays created whatever page is showing.
        mBinding.bannerPager.offscreenPageLimit = 5
        mBinding.tabLayout.setTabData(tabEntities)
        // Tapping a tab moves the pager, and the page callback below moves the tab indicator, so
        // swipes and taps leave both on one position.
        mBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mBinding.bannerPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }

        })
        mBinding.bannerPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mBinding.tabLayout.currentTab = position
            }
        })
        // A failed call or an empty list leaves every page unbound. Categories past index 4 find
        // no page and are dropped; with 3 categories, pages 0 to 2 are bound and pages 3 and 4
        // keep no data.
        lifecycleScope.launch(Dispatchers.IO) {
            when (val result = CategoryApi.fetchCategories()) {
                is Result.Success -> {
                    val data = result.value
                    if (data.isNullOrEmpty()) {
                        return@launch
                    }

                    // bindData is run on Main because the pages update their views.
                    withContext(Dispatchers.Main) {
                        data.forEachIndexed { index, categoryResponse ->
                            movieFragments[index]?.bindData(categoryResponse)
                        }
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * Maps each pager position to its page, built with the number shown; position order must match
     * the titles in createTabEntities.
     */
    private fun createMovieFragments(): Map<Int, MovieFragment> {
        return mapOf(
            0 to MovieFragment(1),
            1 to MovieFragment(2),
            2 to MovieFragment(3),
            3 to MovieFragment(4),
            4 to MovieFragment(24)
        )
    }


    /**
     * One title per pager position, in the same order as createMovieFragments.
     */
    private fun createTabEntities(): ArrayList<TabEntity> {
        return arrayListOf(
            TabEntity("电影"),
            TabEntity("电视剧"),
            TabEntity("综艺"),
            TabEntity("动漫"),
            TabEntity("纪录片")
        )
    }

    /**
     * All three listeners get a 600 ms throttle interval.
     */
    private fun bindClickListeners() {
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            onRecommendItemClick(adapter, view, position)
        }
        mBinding.searchText.setOnClickListener(SearchClickListener(600L, this))
        mBinding.historyIcon.setOnClickListener(HistoryClickListener(600L, this))
        mBinding.historyLayout.setOnClickListener(LayoutHistoryClickListener(600L, this))
    }

    /**
     * position indexes the adapter's data list, so header rows, which are HeaderEntity and not
     * RecommendItemResponse, are ignored.
     */
    private fun onRecommendItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = recommendAdapter.data[position]
        if (item !is RecommendItemResponse) {
            return
        }
        PlayRouter.open(requireActivity(), item.video_id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding has to exist before bindClickListeners and fetchData, because both read
        // mBinding.
        mBinding = HomeFragmentBinding.inflate(inflater, container, false)
        bindClickListeners()
        fetchData()
        return mBinding.root
    }

    /**
     * Runs on every resume, so the bar reflects the newest record after the user comes back from
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            val model =
                DatabaseProvider.instance.getDatabase()?.historyDao()
                    ?.getLatestRecord()
            withContext(Dispatchers.Main) {
                // A missing database and an empty history both land here and hide the bar.
                if (model == null) {
                    mBinding.historyLayout.gone()
                } else {
                    currentVideoId = model.tvId
                    val playTime = formatDuration(model.playDuration)
                    // Shows the formatted play duration followed by " |", ahead of the name.
                    mBinding.historyTimeText.text = "$playTime |"
                    mBinding.historyNameText.text = model.name
                    mBinding.historyLayout.visible()
                }
            }
        }
    }

    /**
     * convert checks both the item type and the concrete class, so an item whose class doesn't
     * match its type is left unbound.
     */
    inner class RecommendAdapter(data: MutableList<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
        init {
            addItemType(0, R.layout.item_recommend_header)
            addItemType(1, R.layout.item_video_recommend)
        }

        override fun convert(
            holder: BaseViewHolder,
            item: MultiItemEntity
        ) {
            if (item.itemType == 1) {
                if (item !is RecommendItemResponse) return
                // A value such as "0.0", or one that is no number (e.g. empty), hides the score,
                // while "8.5" is shown.
                if ((item.vod_douban_score.toBigDecimalOrNull()?.toFloat() ?: 0f) == 0f) {
                    holder.setGone(R.id.tvVideoCode, true)
                } else {
                    holder.setGone(R.id.tvVideoCode, false)
                    holder.setText(R.id.tvVideoCode, item.vod_douban_score)
                }
                // Loads the poster center-cropped with no fade, falls back to the error drawable,
                // and lets Glide compress bitmaps it writes to its cache at quality 40.
                Glide.with(context)
                    .load(item.vod_pic)
                    .dontAnimate()
                    .centerCrop()
                    .error(R.drawable.uk_image_fail1)
                    .encodeQuality(40)
                    .into(holder.getView<ImageView>(R.id.ivVideoThumb))
                holder.setText(R.id.tvVideoTips, item.vod_remarks)
                holder.setText(R.id.tvVideoName, item.vod_name)
            } else if (item.itemType == 0) {
                if (item !is HeaderEntity) return
                holder.setText(R.id.tvHeader, item.getName())
            }
        }


    }

    /**
     * Equality and hash use the name only, so two headers with the same text are equal; itemType
     * is fixed at 0 to match the header layout.
     */
    class HeaderEntity(private val name: String) : MultiItemEntity {
        fun getName(): String {
            return name
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeaderEntity) return false

            if (name != other.name) return false

            return true
        }

        override val itemType: Int get() {
            return 0
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "HearEntity(name=$name)"
        }


    }

    /**
     * FragmentStateAdapter tags each page "f" plus its item id, which by default is the position;
     * fetchData relies on this to find restored pages. createFragment throws IllegalStateException
     * for a position missing from movieFragments.
     */
    inner class MoviePagerAdapter(
        private val fragmentManager: FragmentManager, private val lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int) =
            movieFragments[position] ?: error("")

        override fun getItemCount() = movieFragments.size
    }

    /**
     * Only the title is used by the callers here; both icons default to 0.
     */
    inner class TabEntity(
        private val title: String,
        private val selectedIcon: Int = 0,
        private val unSelectedIcon: Int = 0
    ) : CustomTabEntity {
        override fun getTabSelectedIcon(): Int {
            return selectedIcon
        }

        override fun getTabTitle(): String {
            return title
        }

        override fun getTabUnselectedIcon(): Int {
            return unSelectedIcon
        }
    }

    // Clicks arriving within [interval] ms of the previous click are ignored; 0 disables the throttle.
    class SearchClickListener(private val interval: Long, private val fragment: HomeFragment) :
        View.OnClickListener {
        /**
         * Starting at 0 lets the first click pass, since elapsedRealtime counts from boot.
         */
        private var lastClickTime = 0L
        override fun onClick(v: View) {
            if (interval == 0L) {
                SearchActivity.start(fragment.requireActivity())
                return
            }
            // The check is strict, so a click exactly interval ms after the last one is still
            // dropped. The time is recorded even for dropped clicks, so tapping every 500 ms with
            // a 600 ms interval blocks every tap after the first.
            if ((SystemClock.elapsedRealtime() - lastClickTime) > interval) {
                SearchActivity.start(fragment.requireActivity())
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Uses the same throttle as SearchClickListener but opens HistoryActivity.
     */
    class HistoryClickListener(private val interval: Long, private val fragment: HomeFragment) :
        View.OnClickListener {
        private var lastClickTime = 0L
        override fun onClick(v: View) {
            if (interval == 0L) {
                HistoryActivity.start(fragment.requireActivity())
                return
            }
            if ((SystemClock.elapsedRealtime() - lastClickTime) > interval) {
                HistoryActivity.start(fragment.requireActivity())
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    class LayoutHistoryClickListener(
        private val interval: Long,
        private val fragment: HomeFragment
    ) : View.OnClickListener {
        /**
         * Shares the throttle rule of the listeners above; the timestamp also advances when the
         * click is dropped.
         */
        private var lastClickTime = 0L
        override fun onClick(v: View) {
            if (interval == 0L) {
                // An empty id means onResume has found no record yet, so the click opens nothing.
                if (fragment.currentVideoId.isNotEmpty()) {
                    PlayRouter.open(fragment.requireActivity(), fragment.currentVideoId)
                }
                return
            }
            // With no record stored, a click that passes the throttle still opens nothing but
            // resets the timer.
            if ((SystemClock.elapsedRealtime() - lastClickTime) > interval) {
                if (fragment.currentVideoId.isNotEmpty()) {
                    PlayRouter.open(fragment.requireActivity(), fragment.currentVideoId)
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
