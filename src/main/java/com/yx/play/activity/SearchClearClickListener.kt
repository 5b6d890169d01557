package com.yx.play.activity

import android.os.SystemClock
import android.view.View
import com.zalnodex.com.R
import java.util.ArrayList

class SearchClearClickListener(
    private val threshold: Long,
    private val activity: SearchActivity
) : View.OnClickListener {
    // 最近一次点击的时间
    private var lastClickTime: Long = 0

    /**
     * Empties the input and the list, shows the list-empty layout, and resets paging. Threshold 0
     * skips debouncing.
     */
    override fun onClick(v: View) {
        if (threshold == 0L) {
            activity.mBinding.searchInput.setText("")
            activity.adapter.setList(ArrayList())
            activity.adapter.setEmptyView(R.layout.layout_list_empty)
            activity.currentPage = 1
            return
        }

        // 判断是否在快速点击
        val quick = SystemClock.elapsedRealtime() - lastClickTime > threshold
        if (quick) {

            activity.mBinding.searchInput.setText("")
            activity.adapter.setList(ArrayList())
            activity.adapter.setEmptyView(R.layout.layout_list_empty)
            activity.currentPage = 1
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
