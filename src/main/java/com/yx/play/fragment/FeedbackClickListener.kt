/*
 * Throttling uses elapsedRealtime, a clock counted from boot that wall-clock changes don't affect.
 * A starting lastClickTime of 0 lets the first click through.
 */
package com.yx.play.fragment

import android.os.SystemClock
import android.view.View
import com.yx.play.activity.FeedBackActivity

// Opens FeedBackActivity, ignoring clicks that follow the previous one within interval ms.
class FeedbackClickListener(private val interval: Long, private val fragment: MeFragment) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (interval == 0L) {
            FeedBackActivity.launcher.start(fragment.requireContext())
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            FeedBackActivity.launcher.start(fragment.requireContext())
        }
        // Every click is recorded, suppressed ones included, so a launch needs a gap of more than
        // interval since the last tap, not since the last launch.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
