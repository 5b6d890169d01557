package com.yx.play.activity

import android.os.SystemClock
import android.view.View

class SearchCancelClickListener(
    private val threshold: Long,
    private val activity: SearchActivity
) : View.OnClickListener {
    // 最近一次点击的时间
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // A zero threshold finishes on every click.
        if (threshold == 0L) {
            activity.finish()
            return
        }

        // 判断是否在快速点击
        val quick = SystemClock.elapsedRealtime() - lastClickTime > threshold
        if (quick) {

            activity.finish()
        }
        // Set even on ignored clicks. With threshold 600, taps 500ms apart finish only once.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
