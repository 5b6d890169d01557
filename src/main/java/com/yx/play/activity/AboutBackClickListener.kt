/*
 * Back-button listener that finishes AboutActivity. A tap that comes within interval milliseconds
 * of the previous tap is ignored, and an interval of 0 turns this check off.
 */
package com.yx.play.activity

import android.os.SystemClock
import android.view.View

internal class AboutBackClickListener(private val interval: Long, private val activity: AboutActivity) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (interval == 0L) {
            activity.finish()
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            activity.finish()
        }
        // Set even on ignored taps, so tapping every 500 ms with a 600 ms interval never closes.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
