/*
 * Static page that shows the time layout, with a back button that finishes it; other screens open
 * it through start, which passes no extras.
 */
package com.yx.play.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zalnodex.com.R

/**
 * @Description: 时间页面; ivBack finishes.
 */
class TimeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.time)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
    }

    /**
     * The companion is named launcher, so Kotlin callers write TimeActivity.start and Java callers
     * write TimeActivity.launcher.start.
     */
    companion object launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, TimeActivity::class.java))
        }
    }
}
