/*
 * Searches for videos by keyword through SearchApi and shows the results in a list. onCreate
 * inflates the binding, and initView then wires the buttons, the adapter and the keyboard search
 * action. A search action resets currentPage to 1 and calls search. search queries on the IO
 * dispatcher, then switches to Main to replace the list for page 1 or append for later pages.
 * SearchResultBinder fills each row with a thumbnail and a summary line.
 */
package com.yx.play.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnodex.com.R
import com.yx.play.api.SearchItemResponse
import app.binding.ActivitySearchBinding
import app.binding.SearchVideoItemBinding
import ext.bindTo
import ext.addDivider
import helper.PlayRouter
import helper.VideoTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.Result
import app.movies.remote.SearchApi

class SearchActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before initView runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ActivitySearchBinding

    val adapter = SearchResultAdapter()
    /**
     * Page passed to search; every new search from the keyboard resets it to 1, so results replace
     * rather than append.
     */
    var currentPage = 1

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
        }
    }



    private fun initView() {

        mBinding.cancelButton.setOnClickListener(SearchCancelClickListener(600,this))
        mBinding.clearButton.setOnClickListener(SearchClearClickListener( 600,this))


        // Routes every SearchItemResponse item in the adapter to SearchResultBinder for inflation
        // and binding.
        adapter.addItemBinder(SearchItemResponse::class.java, SearchResultBinder(), null)
        mBinding.resultList.setLayoutManager(LinearLayoutManager(this))
        mBinding.resultList.setAdapter(adapter)
        // Adds a 10dp transparent gap between rows but not before the first or after the last,
        // since includeEdge is false.
        mBinding.resultList.addDivider(color = ColorUtils.getColor(R.color.transparent), size = SizeUtils.dp2px(10f), includeEdge = false)
        // Empty input returns early without hiding the keyboard. Otherwise a search fires for the
        // IME search action, Enter, or an unknown key code. The keyboard is hidden either way, and
        // false leaves the event unconsumed.
        mBinding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (mBinding.searchInput.text == null || mBinding.searchInput.text!!.isEmpty()) {
                return@setOnEditorActionListener false
            }
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || (event != null && event.keyCode == KeyEvent.KEYCODE_UNKNOWN)) {

                currentPage = 1
                search(mBinding.searchInput.text?.toString() ?: "", currentPage)
            }
            KeyboardUtils.hideSoftInput(this@SearchActivity)
            false
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = this@SearchActivity.adapter.data[position]
            if (item is SearchItemResponse) {
                PlayRouter.open(this, item.id.toString())
            }
        }

    }

    private fun search(keyword: String, page: Int) {
        // Runs on lifecycleScope, so the work is cancelled when the activity is destroyed.
        // Non-Success results leave the list unchanged.
        lifecycleScope.launch(Dispatchers.IO) {
            val result = SearchApi.search(keyword, page)
            if (result is Result.Success) {
                val value = result.value
                withContext(Dispatchers.Main) {
                    // Page 1 replaces the whole list and sets the empty view, so zero results show
                    // empty_layout. Later pages append, and a null value appends nothing.
                    if (page == 1) {
                        adapter.setList(value)
                        adapter.setEmptyView(R.layout.empty_layout)
                    } else {
                        adapter.addData(value ?: ArrayList())
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySearchBinding.inflate(layoutInflater).bindTo(this)
        initView()
    }

    inner class SearchResultBinder : QuickViewBindingItemBinder<SearchItemResponse, SearchVideoItemBinding>() {
        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): SearchVideoItemBinding {
            return SearchVideoItemBinding.inflate(layoutInflater, parent, false)
        }

        override fun convert(holder: BinderVBHolder<SearchVideoItemBinding>, data: SearchItemResponse) {
            // Loads the poster at 80x80dp with center crop, showing uk_image_fail1 if loading
            // fails.
            Glide.with(context).load(data.vod_pic).dontAnimate().skipMemoryCache(false).centerCrop()
                .error(R.drawable.uk_image_fail1)
                .override(SizeUtils.dp2px(80f), SizeUtils.dp2px(80f))
                .into(holder.viewBinding.thumbImage)
            val typeName = VideoTypes.nameOf(data.type_id_1)
            // Joins four fields with slashes, e.g. year 2019, type "Drama", area "UK" and a blurb
            // give "2019/Drama/UK/blurb". A null field prints as "null".
            holder.viewBinding.contentText.setText("${data.vod_year}/${typeName}/${data.vod_area}/${data.vod_blurb}")
            holder.viewBinding.nameText.setText(data.vod_name)
        }

    }

    class SearchResultAdapter : BaseBinderAdapter(),
        LoadMoreModule {
        override fun onViewRecycled(holder: BaseViewHolder) {
            super.onViewRecycled(holder)
        }
    }
}
