/*
 * Shows the stored watch history as a list, opens a tapped entry for playback and can wipe every
 * record. onCreate binds the layout, then initView wires the list and the two header buttons, and
 * only then does fetchData load rows. fetchData reads the database on the IO dispatcher and hands
 * the result to the shared adapter on the main thread. Clearing starts a background delete and
 * empties the adapter at once, without waiting for the delete to finish. An inner binder draws
 * each row with a thumbnail, a title and a remaining-time label.
 */
package com.yx.play.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.ActivityHistoryBinding
import app.binding.VideoHistoryItemBinding

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zalnodex.com.R
import com.yx.play.db.model.YXHistoryRecordModel

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import ext.addDivider
import ext.bindTo

import util.formatDuration
import helper.PlayRouter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import db.DatabaseProvider

class HistoryActivity : AppCompatActivity() {

    companion object{
        fun start(context: Context){
            context.startActivity(Intent(context,HistoryActivity::class.java))
        }
    }

    private lateinit var mBinding: ActivityHistoryBinding

    /**
     * This is SearchActivity's result adapter; it can draw history rows only because initView
     * registers a binder for YXHistoryRecordModel.
     */
    private val adapter: SearchActivity.SearchResultAdapter = SearchActivity.SearchResultAdapter()

    /**
     * If the database or its DAO is null, nothing is deleted. The caller empties the list itself
     * because this launch is not awaited.
     */
    private fun clear(){
        lifecycleScope.launch(Dispatchers.IO) {
            DatabaseProvider.instance.getDatabase()
                ?.historyDao()
                ?.deleteAll()
        }
    }

    /**
     * The empty view is set after the list, so it appears whenever the query returns no rows.
     */
    private fun fetchData(){
        lifecycleScope.launch(Dispatchers.IO) {
            val list = DatabaseProvider.instance.getDatabase()?.historyDao()?.getAllRecords()
            withContext(Dispatchers.Main){
                adapter.setList(list)
                adapter.setEmptyView(R.layout.empty_layout)
            }
        }
    }

    /**
     * The position indexes adapter.data directly. Items of any other type are ignored, and a
     * history item opens its tvId through PlayRouter.
     */
    private fun onItemClick(listAdapter: BaseQuickAdapter<*, *>, view: View, position: Int){
        val item = adapter.data[position]
        if (item is YXHistoryRecordModel){
            PlayRouter.open(this,item.tvId)
        }
    }

    private fun initView(){
        // Both buttons use a 600 ms gap, so a second tap within 600 ms of the last one does
        // nothing.
        mBinding.backIcon.setOnClickListener(BackClickListener(600,this))
        mBinding.clearIcon.setOnClickListener(ClearClickListener(600,this))
        // Registers the history row binder so YXHistoryRecordModel items render with
        // HistoryBinder.
        adapter.addItemBinder(YXHistoryRecordModel::class.java,HistoryBinder(),null)
        mBinding.historyList.layoutManager = LinearLayoutManager(this)
        mBinding.historyList.adapter = adapter
        // Puts a transparent 10dp gap between rows. With includeEdge false, no gap is added at the
        // outer edges.
        mBinding.historyList.addDivider(
            ColorUtils.getColor(R.color.transparent),
            size = SizeUtils.dp2px(10f),
            includeEdge = false
        )
        adapter.setOnItemClickListener { baseAdapter, view, position ->
            onItemClick(baseAdapter, view, position)
        }
    }

    // Ignores a click that comes within [interval] ms of the previous one; 0 turns the check off
    class ClearClickListener constructor(private val interval:Long,private val activity: HistoryActivity) : View.OnClickListener {
        /**
         * Starts at 0, so the first tap passes once more than 600 ms have run since boot. The time
         * is updated even on ignored taps. For example, taps at 10000, 10400 and 10900 clear only
         * once, because each gap (400 and 500) is measured from the tap just before it.
         */
        private var lastClickTime:Long = 0

        override fun onClick(v: View) {
            if (interval == 0L){
                activity.clear()
                activity.adapter.setList(mutableListOf())
                activity.adapter.setEmptyView(R.layout.empty_layout)
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                activity.clear()
                activity.adapter.setList(mutableListOf())
                activity.adapter.setEmptyView(R.layout.empty_layout)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    // Ignores a click that comes within [interval] ms of the previous one; 0 turns the check off
    class BackClickListener constructor(private val interval:Long,private val activity: HistoryActivity) : View.OnClickListener {
        /**
         * Uses the same timing rule as ClearClickListener: ignored taps still move lastClickTime
         * forward, so repeated fast tapping keeps finish from running again.
         */
        private var lastClickTime:Long = 0

        override fun onClick(v: View) {
            if (interval == 0L){
                activity.finish()
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                activity.finish()
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mBinding must be assigned before initView reads its views. fetchData runs after
        // initView, so the row binder is registered before any data reaches the adapter.
        mBinding = ActivityHistoryBinding.inflate(layoutInflater).bindTo(this)
        initView()
        fetchData()
    }

    inner class HistoryBinder: QuickViewBindingItemBinder<YXHistoryRecordModel, VideoHistoryItemBinding>() {

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int,
        ): VideoHistoryItemBinding {
            return VideoHistoryItemBinding.inflate(layoutInflater, parent, false)
        }

        override fun convert(
            holder: BinderVBHolder<VideoHistoryItemBinding>,
            data: YXHistoryRecordModel,
        ) {
            // Loads the thumbnail at a fixed 80dp square with a centre crop, and shows the error
            // drawable if the load fails.
            Glide.with(context)
                .load(data.imageUrl)
                .dontAnimate()
                .skipMemoryCache(false)
                .centerCrop()
                .error(R.drawable.uk_image_fail1)
                .override(SizeUtils.dp2px(80f),SizeUtils.dp2px(80f))
                .into(holder.viewBinding.thumbImage)
            // The title joins name and playName with a hyphen.
            holder.viewBinding.nameText.setText(data.name + "-" + data.playName)
            // Only a playDuration below duration shows time left. For example, 120000 and 30000
            // pass 90000 to formatDuration. An equal value shows the finished label, and a larger one
            // shows a single space.
            holder.viewBinding.timeText.setText(
                if (data.playDuration < data.duration){
                    "剩余：${formatDuration(data.duration - data.playDuration)}"
                }else if (data.playDuration == data.duration){
                    "观看结束"
                }else{
                    " "
                }
            )
        }

    }

}
