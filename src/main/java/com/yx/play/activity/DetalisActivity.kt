/*
 * Fetches one video's details by the id extra on a background coroutine, then fills the header
 * texts, a four-column episode grid and the player with the first episode. Tapping an episode
 * stores its index, redraws the grid so EpisodeBinder can mark it, and restarts the player on that
 * url. details and playingIndex are the state these steps share: play and onPause do nothing until
 * details has arrived. On pause, the current episode and position are written to the history table
 * and players are released.
 */
package com.yx.play.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ActivityDetalisBinding
import app.binding.VideoNumItemBinding
import app.movies.remote.DetailsApi
import app.network.Result
import cn.jzvd.Jzvd
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.yx.play.api.DetailsItemPlayResponse
import com.yx.play.api.DetailsItemResponse
import com.yx.play.db.model.YXHistoryRecordModel
import db.DatabaseProvider
import ext.bindTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Detail and player screen of one video: its details, its episodes and the player. Leaving it
 * records the video in watch history.
 */
class DetalisActivity : AppCompatActivity() {

    companion object {
        /**
         * The id extra set here is the only input onCreate reads; an intent without it fetches
         * with an empty id.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, DetalisActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    private lateinit var mBinding: ActivityDetalisBinding
    private val adapter = BaseBinderAdapter()
    private var details: DetailsItemResponse? = null
    private var playingIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDetalisBinding.inflate(layoutInflater).bindTo(this)
        mBinding.backIcon.setOnClickListener { finish() }
        adapter.addItemBinder(DetailsItemPlayResponse::class.java, EpisodeBinder(), null)
        mBinding.videoList.layoutManager = GridLayoutManager(this, 4)
        mBinding.videoList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> play(position) }
        val id = intent.getStringExtra("id") ?: ""
        // Runs on the IO dispatcher; only a Success result reaches the UI, so any other result
        // leaves the screen blank.
        lifecycleScope.launch(Dispatchers.IO) {
            val result = DetailsApi.fetchDetails(id)
            if (result is Result.Success) {
                // View updates need the main thread, hence the switch back.
                withContext(Dispatchers.Main) { show(result.value) }
            }
        }
    }

    private fun show(data: DetailsItemResponse) {
        details = data
        mBinding.titleText.text = data.vod_name
        mBinding.videoCodeText.text = data.vod_douban_score
        mBinding.videoNameText.text = data.vod_name
        mBinding.videoTipsText.text = "${data.vod_remarks}\n${data.vod_blurb}"
        mBinding.videoNumTitleText.text = "选集（${data.vod_play_list.size}）"
        adapter.setList(data.vod_play_list)
        // The first episode is only set up, not started; playingIndex is still 0, so the grid
        // marks it as well. An empty episode list leaves the player untouched.
        data.vod_play_list.firstOrNull()?.let { mBinding.videoPlayer.setUp(it.url, "${data.vod_name} ${it.name}") }
    }

    /** Plays the episode at position and marks it in the list. */
    private fun play(position: Int) {
        val data = details ?: return
        val episode = data.vod_play_list[position]
        playingIndex = position
        // Rebinds every item so that both the old and the new selection redraw.
        adapter.notifyDataSetChanged()
        // Releases any playing video before the new url is set up.
        Jzvd.releaseAllVideos()
        mBinding.videoPlayer.setUp(episode.url, "${data.vod_name} ${episode.name}")
        mBinding.videoPlayer.startVideo()
    }

    override fun onPause() {
        super.onPause()
        val data = details ?: return
        // getOrNull keeps an empty list from throwing; the record then gets a null url and a null
        // episode name.
        val episode = data.vod_play_list.getOrNull(playingIndex)
        val model = YXHistoryRecordModel(
            data.id.toString(), data.vod_name, episode?.url, data.vod_pic,
            mBinding.videoPlayer.duration, mBinding.videoPlayer.currentPositionWhenPlaying,
            episode?.name, System.currentTimeMillis()
        )
        // Duration and position were read into the model above, before the player is released
        // here.
        Jzvd.releaseAllVideos()
        // NonCancellable keeps the insert running even if the activity's scope is cancelled while
        // the insert is pending; a null database or dao skips the insert.
        lifecycleScope.launch(Dispatchers.IO + NonCancellable) {
            DatabaseProvider.instance.getDatabase()?.historyDao()?.insert(model)
        }
    }

    override fun onBackPressed() {
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    inner class EpisodeBinder : QuickViewBindingItemBinder<DetailsItemPlayResponse, VideoNumItemBinding>() {
        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
            VideoNumItemBinding.inflate(layoutInflater, parent, false)

        override fun convert(holder: BinderVBHolder<VideoNumItemBinding>, data: DetailsItemPlayResponse) {
            holder.viewBinding.numText.text = data.name
            // Only the item at playingIndex is selected, and play updates that index before
            // redrawing.
            holder.viewBinding.numText.isSelected = holder.bindingAdapterPosition == playingIndex
        }
    }
}
