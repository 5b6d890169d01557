/*
 * Clear button for HistoryFragment. It asks the fragment to clear the stored history, then empties
 * its list and shows the empty layout at once. A tap within interval ms of the previous tap does
 * nothing.
 */
package com.yx.play.fragment

import android.os.SystemClock
import android.view.View
import com.zalnodex.com.R

class ClearHistoryClickListener(private val interval: Long, private val fragment: HistoryFragment) :
    View.OnClickListener {
    private var lastClickTime = 0L // 上一次点击的时间

    override fun onClick(v: View) {
        // A zero interval disables throttling, so every click clears.
        if (interval == 0L) {
            // The list is emptied right after requestClear returns, whatever requestClear's
            // outcome.
            HistoryFragment.requestClear(fragment)
            HistoryFragment.getAdapter(fragment).setList(ArrayList())
            HistoryFragment.getAdapter(fragment).setEmptyView(R.layout.empty_layout)
            return
        }
        // 如果当前时间与上次点击时间的差值大于interval，则执行点击事件
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            HistoryFragment.requestClear(fragment)
            HistoryFragment.getAdapter(fragment).setList(ArrayList())
            HistoryFragment.getAdapter(fragment).setEmptyView(R.layout.empty_layout)
        }
        // 更新上一次点击的时间
        lastClickTime = SystemClock.elapsedRealtime()
    }

}
