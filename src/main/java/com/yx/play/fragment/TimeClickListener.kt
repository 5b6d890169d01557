/*
 * Clicks start TimeActivity from the fragment's context, and requireContext throws if the fragment
 * is detached.
 */
package com.yx.play.fragment

import android.os.SystemClock
import android.view.View
import com.yx.play.activity.TimeActivity

// Opens TimeActivity, ignoring clicks that follow the previous one within interval ms.
class TimeClickListener(private val interval: Long, private val fragment: MeFragment) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (interval == 0L) {
            TimeActivity.launcher.start(fragment.requireContext())
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            TimeActivity.launcher.start(fragment.requireContext())
        }
        // With interval 600 and taps at T, T+500 and T+1200, only the first and third launch,
        // since 1200 − 500 = 700 > 600.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
