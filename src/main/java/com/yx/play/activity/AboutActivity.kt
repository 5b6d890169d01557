/*
 * Shows the about screen: onCreate inflates AboutBinding, passes it through bindTo, then wires the
 * back icon to an AboutBackClickListener given a 600 ms interval and this activity; callers open
 * it via launcher.start.
 */
package com.yx.play.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import databinding.AboutBinding
import ext.bindTo

/**
 * @Description: 关于我们页面
 */
class AboutActivity : AppCompatActivity() {
    private lateinit var mBinding: AboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned first because bindBackClick reads ivBack from mBinding, and reading a lateinit
        // field before assignment throws.
        mBinding = AboutBinding.inflate(layoutInflater).bindTo(this)
        bindBackClick()
        initData()
    }

    private fun bindBackClick() {
        mBinding.ivBack.setOnClickListener(AboutBackClickListener(600L, this))
    }

    private fun initData() {

    }

    companion object launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }
}
