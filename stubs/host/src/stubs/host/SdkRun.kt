/*
 * Runs the README's SDK example under Robolectric against the stand-in ad server and ad networks,
 * printing each listener callback (mvn test -Dtest=SdkRun); not part of the test suite.
 */
package stubs.host

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import com.rh.sdk.lib.AdSdkInitializer
import com.rh.sdk.lib.RewardAdManager
import com.rh.sdk.lib.SplashFacade
import com.symetia.sdk.adlistener.SplashAdListener
import com.symetia.sdk.adlistener.InitAdListener
import com.symetia.sdk.adlistener.RewardAdListener
import com.symetia.sdk.config.AdConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The README's example: initialise the SDK, then show each ad type through its facade. */
class SdkExampleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdConfig.Builder().appId("10001").appKey("demo-app-key").build().loader(applicationContext)
        AdSdkInitializer().initSdk(applicationContext, object : InitAdListener {
            override fun onADLoaded() {
                println("init: onADLoaded")
                val container = FrameLayout(this@SdkExampleActivity).also { setContentView(it) }
                SplashFacade().loadSplash(this@SdkExampleActivity, container, "splash_1", object : SplashAdListener {
                    override fun onADLoaded() = println("splash: onADLoaded")
                    override fun onADExposure() = println("splash: onADExposure")
                    override fun onADClick() = println("splash: onADClick")
                    override fun onADClose() = println("splash: onADClose")
                    override fun onADError(code: Int, message: String, detail: String) = println("splash: onADError $code $message")
                })
                RewardAdManager.getInstance().setUserId("user-1").setExtraData("level-3")
                    .showRewardAd(this@SdkExampleActivity, "reward_1", object : RewardAdListener {
                        override fun onADLoaded() = println("reward: onADLoaded")
                        override fun onADCached() = println("reward: onADCached")
                        override fun onADShow() = println("reward: onADShow")
                        override fun onADExpose() = println("reward: onADExpose")
                        override fun onADReward(rewardInfo: String) = println("reward: onADReward")
                        override fun onADComplete() = println("reward: onADComplete")
                        override fun onADClick() = println("reward: onADClick")
                        override fun onADClose() = println("reward: onADClose")
                        override fun onADError(code: Int, message: String, detail: String) = println("reward: onADError $code $message")
                    })
            }
            override fun onADError(code: Int, message: String, detail: String) = println("init: onADError $code $message")
        })
    }
}

@RunWith(RobolectricTestRunner::class)
class SdkRun {
    @Test
    fun run() {
        Servers.ads
        Robolectric.buildActivity(SdkExampleActivity::class.java).setup()
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}
