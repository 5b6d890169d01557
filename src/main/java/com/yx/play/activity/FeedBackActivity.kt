/*
 * Shows the feedback screen: onCreate inflates FeedBackBinding, passes it through bindTo, then
 * gives the back icon and the confirm text click listeners, each built with this activity and a
 * 600 ms interval. The back listener finishes the activity only when taps are more than that
 * interval apart.
 */
package com.yx.play.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import databinding.FeedBackBinding
import ext.bindTo

/**
 * @Description: 反馈页面
 */
class FeedBackActivity : AppCompatActivity() {
    /**
     * Internal so FeedbackSubmitClickListener can read etContent at click time.
     */
    internal lateinit var mBinding: FeedBackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede bindClickListeners, which dereferences ivBack and tvSure through the
        // lateinit mBinding.
        mBinding = FeedBackBinding.inflate(layoutInflater).bindTo(this)
        bindClickListeners()
        initExtras()
    }

    private fun bindClickListeners() {
        mBinding.ivBack.setOnClickListener(CloseClickListener(600L, this))
        mBinding.tvSure.setOnClickListener(FeedbackSubmitClickListener(600L, this))
    }

    private fun initExtras() {

    }

    companion object launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedBackActivity::class.java))
        }
    }
}
