/*
 * Clicks start the activity from the fragment's context, and requireContext throws if the fragment
 * is not attached.
 */
package com.yx.play.fragment

import android.os.SystemClock
import android.view.View
import com.yx.play.activity.AboutActivity

// Opens AboutActivity, ignoring clicks that follow the previous one within interval ms.
class AboutClickListener(private val interval: Long, private val fragment: MeFragment) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (interval == 0L) {
            AboutActivity.launcher.start(fragment.requireContext())
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            AboutActivity.launcher.start(fragment.requireContext())
        }
        // lastClickTime is updated even for ignored clicks, so taps every 400 ms with interval 600
        // stay ignored until a gap longer than 600 ms.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
