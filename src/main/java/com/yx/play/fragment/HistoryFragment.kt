package com.yx.play.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentHistoryBinding
import app.binding.VideoHistoryItemBinding
import db.DatabaseProvider
import ext.addDivider
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import helper.PlayRouter
import util.formatDuration
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zalnodex.com.R
import com.yx.play.activity.SearchActivity
import com.yx.play.db.model.YXHistoryRecordModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryFragment : Fragment() {

    // Accessors used by ClearHistoryClickListener
    companion object {
        /**
         * These expose private members to ClearHistoryClickListener, which lives outside this class.
         */
        fun requestClear(fragment: HistoryFragment) {
            fragment.clearHistory()
        }

        fun getAdapter(fragment: HistoryFragment): SearchActivity.SearchResultAdapter {
            return fragment.adapter
        }

    }



    private lateinit var binding: FragmentHistoryBinding


    private val adapter = SearchActivity.SearchResultAdapter()


    /**
     * Deletion runs on IO and is not awaited. If the database or dao is null, nothing is deleted
     * and no error is raised.
     */
    private fun clearHistory() {
        lifecycleScope.launch(Dispatchers.IO) {
            DatabaseProvider.instance.getDatabase()?.historyDao()?.deleteAll()
        }
    }


    private fun fetchData() {
        // The query runs on IO. The adapter is only touched after switching back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val list = DatabaseProvider.instance.getDatabase()?.historyDao()?.getAllRecords()
            withContext(Dispatchers.Main)
            {
                adapter.setList(list)
                adapter.setEmptyView(R.layout.empty_layout)
            }
        }
    }


    private fun setupViews() {
        // The clear button is throttled at 600 ms.
        binding.clearIcon.setOnClickListener(ClearHistoryClickListener(600L, this))
        adapter.addItemBinder(YXHistoryRecordModel::class.java, HistoryBinder(), null)
        binding.historyList.layoutManager = LinearLayoutManager(context)
        binding.historyList.adapter = adapter
        binding.historyList.addDivider(
            ColorUtils.getColor(com.zalnodex.com.R.color.transparent),
            size = SizeUtils.dp2px(10F),
            includeEdge = false
        )
        adapter.setOnItemClickListener { _, view, position ->
            val model = adapter.data[position]
            // Clicks on rows of any other type are ignored.
            if (model !is YXHistoryRecordModel) {
                return@setOnItemClickListener
            }
            PlayRouter.open(requireActivity(), model.tvId)
        }
    }

    /**
     * This is inner so that convert can use the fragment's context.
     */
    inner class HistoryBinder :
        QuickViewBindingItemBinder<YXHistoryRecordModel, VideoHistoryItemBinding>() {

        override fun convert(
            holder: BinderVBHolder<VideoHistoryItemBinding>,
            data: YXHistoryRecordModel
        ) {
            Glide.with(context).load(data.imageUrl).dontAnimate().skipMemoryCache(false).centerCrop()
                .error(R.drawable.uk_image_fail1).override(
                    SizeUtils.dp2px(80F),
                    SizeUtils.dp2px(80F)
                ).into(holder.viewBinding.thumbImage)
            holder.viewBinding.nameText.text = data.name + "-" + data.playName
            // With duration 3600 and playDuration 1200, this shows the remaining 2400. Equal
            // values read as finished, and progress past the duration shows a blank.
            holder.viewBinding.timeText.text = if (data.playDuration < data.duration) {
                "剩余：" + formatDuration(data.duration - data.playDuration)
            } else if (data.playDuration == data.duration) {
                "观看结束"
            } else {
                " "
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): VideoHistoryItemBinding {
            return VideoHistoryItemBinding.inflate(layoutInflater, parent, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    /**
     * The list reloads on every resume, so records added elsewhere appear on return.
     */
    override fun onResume() {
        super.onResume()
        fetchData()
    }

}
