package com.yx.play.activity

import android.os.SystemClock
import android.view.View

internal class AboutBackClickListener(private val delay: Long, private val activity: AboutActivity) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (delay == 0L) {
            activity.finish()
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
            activity.finish()
        }
        // Set even on ignored taps, so tapping every 500 ms with a 600 ms delay never closes.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
