/*
 * Runs the README's SDK example under Robolectric against the stand-in ad server and ad networks,
 * printing each listener callback (mvn test -Dtest=SdkRun); not part of the test suite.
 */
package stubs.host

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.rh.sdk.lib.AdSdkInitializer
import com.rh.sdk.lib.BannerAdLoader
import com.rh.sdk.lib.FeedAdRequest
import com.rh.sdk.lib.SplashFacade
import com.rh.sdk.model.FeedData
import com.symetia.sdk.adlistener.BannerAdListener
import com.symetia.sdk.adlistener.FeedAdListener
import com.symetia.sdk.adlistener.SplashAdListener
import com.symetia.sdk.adlistener.InitAdListener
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
                val feeds = LinearLayout(this@SdkExampleActivity).apply { orientation = LinearLayout.VERTICAL }
                addContentView(feeds, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                FeedAdRequest().apply { setAdCount(2) }.load(this@SdkExampleActivity, "feed_1", object : FeedAdListener {
                    override fun onADLoaded(feedList: List<FeedData<*>>) {
                        println("feed: onADLoaded ${feedList.size}")
                        feedList.forEach { feeds.addView(it.views); it.render() }
                    }
                    override fun onRenderSuccess(feedData: FeedData<*>) = println("feed: onRenderSuccess")
                    override fun onADExposure() = println("feed: onADExposure")
                    override fun onADClick() = println("feed: onADClick")
                    override fun onADClose(feedData: FeedData<*>) = println("feed: onADClose")
                    override fun onADError(code: Int, message: String, detail: String) = println("feed: onADError $code $message")
                })
                val banner = FrameLayout(this@SdkExampleActivity)
                addContentView(banner, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))
                BannerAdLoader().show(this@SdkExampleActivity, banner, "banner_1", object : BannerAdListener {
                    override fun onADLoaded() = println("banner: onADLoaded")
                    override fun onADExposure() = println("banner: onADExposure")
                    override fun onADClick() = println("banner: onADClick")
                    override fun onADClose() = println("banner: onADClose")
                    override fun onADError(code: Int, message: String, detail: String) = println("banner: onADError $code $message")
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
