/*
 * Clicks start XieyiActivity from the fragment's context, and requireContext throws if the
 * fragment is detached.
 */
package com.yx.play.fragment

import android.os.SystemClock
import android.view.View
import com.yx.play.activity.XieyiActivity

// Opens XieyiActivity, ignoring clicks that follow the previous one within interval ms.
class XieyiClickListener(private val interval: Long, private val fragment: MeFragment) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // An interval of 0 bypasses throttling entirely and leaves lastClickTime untouched.
        if (interval == 0L) {
            XieyiActivity.launcher.start(fragment.requireContext())
            return
        }
        // The check is strictly greater, so a tap exactly interval ms after the previous one is
        // ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            XieyiActivity.launcher.start(fragment.requireContext())
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
