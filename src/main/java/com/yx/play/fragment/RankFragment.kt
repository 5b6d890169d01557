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
import network.Result
import helper.DetailLauncher
import helper.TypeHelper
import utils.colorOf
import utils.divider
import utils.dp2px
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zalnodex.com.R
import com.yx.play.activity.SearchActivity
import com.yx.play.api.RankItemResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t0.c_2

class RankFragment : Fragment() {
    private lateinit var mBinding: RankFragmentBinding
    private val adapter = SearchActivity.SearchResultAdapter()
    private var page = 1

    private fun fetchData() {
        // Resets paging, so the next load-more request asks for page 2.
        page = 1
        lifecycleScope.launch(Dispatchers.IO) {
            val result = RankApi.fetchRank(page)
            // Non-success results are dropped and the list is left as it is.
            if (result is Result.Success) {
                val data = result.value
                // The fetch stays on IO; the UI update switches to the main thread.
                withContext(Dispatchers.Main) {
                    adapter.U(data)
                    adapter.R(R.layout.empty_layout)
                }
            }
        }
    }

    private fun setupList() {
        adapter.c0(RankItemResponse::class.java, RankItemBinder(), null)
        mBinding.listRank.layoutManager = LinearLayoutManager(context)
        mBinding.listRank.adapter = adapter
        // Transparent 10dp spacing between the items
        mBinding.listRank.divider(color = colorOf(R.color.transparent), size = dp2px(10f), includeLast = true)
        adapter.Y { baseAdapter, view, position -> onItemClick(baseAdapter, view, position) }
        adapter.x().v { onLoadMoreRequested() }
    }

    private fun onItemClick(baseAdapter: c_2<*, *>, view: View, position: Int) {
        val item = adapter.p()[position]
        // Only RankItemResponse rows open the detail screen; other rows are ignored.
        if (item is RankItemResponse) {
            DetailLauncher.start(requireActivity(), item.id.toString())
        }
    }

    /**
     * The page is advanced before loadMore reads it on the IO thread, so the request asks for the
     * next page, e.g. 1 becomes 2.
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
                    if (page == 1) {
                        adapter.U(data)
                        adapter.R(R.layout.empty_layout)
                    } else {
                        // Null data is passed on as an empty list, so a null page adds no rows.
                        adapter.c(data ?: arrayListOf())
                    }
                    // An empty page means there is nothing more to load
                    if (data?.isEmpty() != false) {
                        adapter.x().r()
                    } else {
                        adapter.x().p()
                    }
                }
            }
        }
    }

    inner class RankItemBinder : QuickViewBindingItemBinder<RankItemResponse, RankVideoItemBinding>() {
        override fun a(holder: QuickViewBindingItemBinder.BinderVBHolder<RankVideoItemBinding>, data: RankItemResponse) {
            com.bumptech.glide.b_2.t(f()).l(data.vod_pic).g().b0(false).c()
                .j(R.drawable.uk_image_fail1).T(dp2px(100f), dp2px(120f))
                .s0(holder.a().thumbImage)
            holder.a().nameText.text = data.vod_name
            // Gives e.g. "2019/<type name>/<area>" from the year, the mapped type id and the area.
            holder.a().tipsText.text = "${data.vod_year}/${TypeHelper.typeName(data.type_id_1)}/${data.vod_area}"
            holder.a().contentText.text = data.vod_blurb
            // Falls back to type_name when vod_class is empty.
            holder.a().typeText.text = if (data.vod_class.isEmpty()) data.type_name else data.vod_class
        }

        override fun r(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): RankVideoItemBinding {
            // attachToParent is false because the RecyclerView adds item views itself.
            return RankVideoItemBinding.inflate(layoutInflater, parent, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before setupList, which reads the lateinit mBinding.
        mBinding = RankFragmentBinding.inflate(inflater, container, false)
        setupList()
        fetchData()
        return mBinding.root
    }
}
