/*
 * Shows a paged ranking list of videos. onCreateView inflates the binding, wires the list and then
 * fetches page 1. Each page is requested on the IO dispatcher, and the result is applied to the
 * adapter on the main thread. The page counter is shared between the first fetch and load-more:
 * load-more raises it before a request and lowers it again when the request fails. Tapping a rank
 * row opens it through PlayRouter with the item's id.
 */
package com.yx.play.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RankFragmentBinding
import app.binding.RankVideoItemBinding
import app.movies.remote.RankApi
import app.network.Result
import helper.PlayRouter
import helper.VideoTypes
import com.blankj.utilcode.util.ColorUtils
import ext.addDivider
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zalnodex.com.R
import com.yx.play.activity.SearchActivity
import com.yx.play.api.RankItemResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.chad.library.adapter.base.BaseQuickAdapter

class RankFragment : Fragment() {
    private lateinit var mBinding: RankFragmentBinding
    /**
     * Rows only render once setupList has registered RankItemBinder for RankItemResponse, so
     * setupList must run before any data is set.
     */
    private val adapter = SearchActivity.SearchResultAdapter()
    /**
     * Holds the number of the last page requested.
     */
    private var page = 1

    /**
     * Only a Success result touches the list. Any other result leaves it as it was and sets no
     * empty view.
     */
    private fun fetchData() {
        page = 1
        lifecycleScope.launch(Dispatchers.IO) {
            val result = RankApi.fetchRank(page)
            if (result is Result.Success) {
                val data = result.value
                withContext(Dispatchers.Main) {
                    adapter.setList(data)
                    // The empty view is set after the list, so an empty first page shows the empty
                    // layout.
                    adapter.setEmptyView(R.layout.empty_layout)
                }
            }
        }
    }

    private fun setupList() {
        adapter.addItemBinder(RankItemResponse::class.java, RankItemBinder(), null)
        mBinding.rankList.layoutManager = LinearLayoutManager(context)
        mBinding.rankList.adapter = adapter
        // Transparent 10dp spacing between the items
        mBinding.rankList.addDivider(color = ColorUtils.getColor(R.color.transparent), size = SizeUtils.dp2px(10f), includeEdge = true)
        // Clicks are routed to onItemClick, and load-more requests to onLoadMoreRequested.
        adapter.setOnItemClickListener { baseAdapter, view, position -> onItemClick(baseAdapter, view, position) }
        adapter.loadMoreModule.setOnLoadMoreListener { onLoadMoreRequested() }
    }

    private fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the adapter's data directly. The type check skips rows that are not
        // rank items.
        val item = adapter.data[position]
        if (item is RankItemResponse) {
            PlayRouter.open(requireActivity(), item.id.toString())
        }
    }

    /**
     * loadMore reads the already raised counter. For example, after page 2 succeeds the next
     * request asks for page 3.
     */
    private fun onLoadMoreRequested() {
        page++
        loadMore()
    }

    private fun loadMore() {
        lifecycleScope.launch(Dispatchers.IO) {
            val result = RankApi.fetchRank(page)
            if (result is Result.Success) {
                val data = result.value
                withContext(Dispatchers.Main) {
                    // Page 1 replaces the contents, and later pages append. For example, page 3 is
                    // added below the rows of pages 1 and 2.
                    if (page == 1) {
                        adapter.setList(data)
                        adapter.setEmptyView(R.layout.empty_layout)
                    } else {
                        adapter.addData(data ?: arrayListOf())
                    }
                    // An empty page means there is nothing more to load
                    if (data?.isEmpty() != false) {
                        adapter.loadMoreModule.loadMoreEnd()
                    } else {
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                }
            } else {
                // A failed page is given back, so tapping the failed footer asks for it again.
                withContext(Dispatchers.Main) {
                    page--
                    adapter.loadMoreModule.loadMoreFail()
                }
            }
        }
    }

    inner class RankItemBinder : QuickViewBindingItemBinder<RankItemResponse, RankVideoItemBinding>() {
        override fun convert(holder: QuickViewBindingItemBinder.BinderVBHolder<RankVideoItemBinding>, data: RankItemResponse) {
            // Each image is decoded at 100×120 dp and centre-cropped. If loading fails, the error
            // drawable is shown.
            Glide.with(context).load(data.vod_pic).dontAnimate().skipMemoryCache(false).centerCrop()
                .error(R.drawable.uk_image_fail1).override(SizeUtils.dp2px(100f), SizeUtils.dp2px(120f))
                .into(holder.viewBinding.thumbImage)
            holder.viewBinding.nameText.text = data.vod_name
            // The line reads as year/type name/area, with the type name looked up from type_id_1.
            holder.viewBinding.tipsText.text = "${data.vod_year}/${VideoTypes.nameOf(data.type_id_1)}/${data.vod_area}"
            holder.viewBinding.contentText.text = data.vod_blurb
            // When vod_class is empty, type_name is shown instead.
            holder.viewBinding.typeText.text = if (data.vod_class.isEmpty()) data.type_name else data.vod_class
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): RankVideoItemBinding {
            // The view is not attached here, because the RecyclerView adds it itself.
            return RankVideoItemBinding.inflate(layoutInflater, parent, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must exist before setupList uses mBinding, and the adapter must be installed
        // before fetchData fills it.
        mBinding = RankFragmentBinding.inflate(inflater, container, false)
        setupList()
        fetchData()
        return mBinding.root
    }
}
