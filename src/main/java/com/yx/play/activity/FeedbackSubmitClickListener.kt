/*
 * Submit handler for FeedBackActivity. It reads the text field on each accepted tap, shows a
 * prompt toast when the field is empty, and otherwise shows a thank-you toast and finishes the
 * activity. Taps within interval ms of the previous tap do nothing.
 */
package com.yx.play.activity

import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.ToastUtils

internal class FeedbackSubmitClickListener(private val interval: Long, private val activity: FeedBackActivity) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        // Zero interval validates every tap; empty input keeps the page open.
        if (interval == 0L) {
            val text = activity.mBinding.etContent.text?.toString()
            // Whitespace-only text is not empty, so it is accepted.
            if (text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入评论")
            } else {
                ToastUtils.showShort("谢谢您的反馈意见")
                activity.finish()
            }
            return
        }

        // The first tap passes once uptime exceeds interval, since lastClickTime starts at 0.
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            val text = activity.mBinding.etContent.text?.toString()
            if (text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入评论")
            } else {
                ToastUtils.showShort("谢谢您的反馈意见")
                activity.finish()
            }
        }
        // Set on every tap, so later taps closer than interval apart are all ignored.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
