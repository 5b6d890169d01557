package com.yx.play.activity

import android.os.SystemClock
import android.view.View

internal class CloseClickListener(private val delay: Long, private val activity: FeedBackActivity) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (delay == 0L) {
            activity.finish()
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
            activity.finish()
        }
        // Refreshed even when the tap is ignored, so taps closer than delay apart keep deferring
        // the close.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
