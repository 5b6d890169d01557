package com.yx.play.activity

import android.os.SystemClock
import android.view.View

internal class CloseClickListener(private val interval: Long, private val activity: FeedBackActivity) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (interval == 0L) {
            activity.finish()
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            activity.finish()
        }
        // Refreshed even when the tap is ignored, so taps closer than interval apart keep deferring
        // the close.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
