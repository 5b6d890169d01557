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
import app.database.DatabaseManager
import app.extensions.addDivider
import app.extensions.colorOf
import app.extensions.dp
import app.util.PlayRouter
import app.util.formatDuration
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zalnodex.com.R
import com.yx.play.activity.SearchActivity
import com.yx.play.db.model.YXHistoryRecordModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryFragment : Fragment() {

    // Accessors used by ThrottledClickListener
    companion object {
        /**
         * These expose private members to ThrottledClickListener, which lives outside this class.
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
            DatabaseManager.getInstance().getDatabase()?.historyDao()?.deleteAll()
        }
    }


    private fun fetchData() {
        // The query runs on IO. The adapter is only touched after switching back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val list = DatabaseManager.getInstance().getDatabase()?.historyDao()?.getAll()
            withContext(Dispatchers.Main)
            {
                adapter.U(list)
                com.zalnodex.com.R(R.layout.empty_layout)
            }
        }
    }


    private fun setupViews() {
        // The clear button is throttled at 600 ms.
        binding.clearIcon.setOnClickListener(ThrottledClickListener(600L, this))
        adapter.c0(YXHistoryRecordModel::class.java, HistoryBinder(), null)
        binding.historyList.layoutManager = LinearLayoutManager(context)
        binding.historyList.adapter = adapter
        binding.historyList.addDivider(
            colorOf(com.zalnodex.com.R.color.transparent),
            bottomSpace = 10F.dp(),
            includeLast = false
        )
        adapter.Y { _, view, position ->
            val model = adapter.p()[position]
            // Clicks on rows of any other type are ignored.
            if (model !is YXHistoryRecordModel) {
                return@Y
            }
            PlayRouter.openPlay(requireActivity(), model.tvId)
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
            Glide.t(context).l(data.imageUrl).g().b0(false).c()
                .j(R.drawable.uk_image_fail1).T(
                    80F.dp(),
                    80F.dp()
                ).s0(holder.a().thumbImage)
            holder.a().nameText.text = data.name + "-" + data.playName
            // With duration 3600 and playDuration 1200, this shows the remaining 2400. Equal
            // values read as finished, and progress past the duration shows a blank.
            holder.a().timeText.text = if (data.playDuration < data.duration) {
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
            return VideoHistoryItemBinding.inflateWithParent(layoutInflater, parent, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryBinding.inflateAttach(inflater, container, false)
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
