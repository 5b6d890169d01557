/*
 * Builds the ad configuration from string resources and starts SDK initialisation. It goes on to
 * load the splash ad only when initialisation reports success. Every failure path, and the ad's
 * close, leads to openMain.
 */
package com.yx.play.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivitySplashBinding
import com.rh.sdk.lib.AdSdkInitializer
import com.rh.sdk.lib.SplashFacade
import com.symetia.sdk.adlistener.InitAdListener
import com.symetia.sdk.adlistener.SplashAdListener
import com.symetia.sdk.config.AdConfig
import com.zalnodex.com.R

/**
 * The launcher: initialises the ad SDK, shows a splash ad in `container`, then opens MainActivity
 * when the ad closes or fails.
 */
class SplashActivity : AppCompatActivity() {
    private lateinit var mBinding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        AdConfig.Builder().appId(getString(R.string.ad_app_id)).appKey(getString(R.string.ad_app_key)).build()
            .loader(applicationContext)
        AdSdkInitializer().initSdk(applicationContext, object : InitAdListener {
            override fun onADLoaded() = loadSplash()
            // An initialisation error skips the ad and goes straight to the main screen.
            override fun onADError(code: Int, message: String, detail: String) = openMain()
        })
    }

    private fun loadSplash() {
        // The ad is placed into container under the placement id resource; the loaded, exposure
        // and click callbacks need no action.
        SplashFacade().loadSplash(this, mBinding.container, getString(R.string.ad_splash_placement), object : SplashAdListener {
            override fun onADLoaded() {}
            override fun onADExposure() {}
            override fun onADClick() {}
            override fun onADClose() = openMain()
            override fun onADError(code: Int, message: String, detail: String) = openMain()
        })
    }

    private fun openMain() {
        // Stops a second callback, such as a close after an error, from starting MainActivity
        // again once this activity is finishing.
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
