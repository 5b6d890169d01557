/*
 * Runs the README's SDK example under Robolectric against the stand-in ad server and ad networks,
 * printing each listener callback (mvn test -Dtest=SdkRun); not part of the test suite.
 */
package stubs.host

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.rh.sdk.lib.AdSdkInitializer
import com.rh.sdk.lib.BannerAdLoader
import com.rh.sdk.lib.ContentAdEntry
import com.rh.sdk.lib.CpuAdHelper
import com.rh.sdk.lib.FeedAdRequest
import com.rh.sdk.lib.FullScreenAdManager
import com.rh.sdk.lib.InterstitialAdLoader
import com.rh.sdk.lib.RewardAdManager
import com.rh.sdk.lib.SplashFacade
import com.rh.sdk.model.FeedData
import com.rh.sdk.model.itemData.ContentItem
import com.rh.sdk.model.itemData.ContentPage
import com.rh.sdk.model.itemData.CpuPage
import com.symetia.sdk.adlistener.BannerAdListener
import com.symetia.sdk.adlistener.ContentAdListener
import com.symetia.sdk.adlistener.CpuAdListener
import com.symetia.sdk.adlistener.FeedAdListener
import com.symetia.sdk.adlistener.FullScreenAdListener
import com.symetia.sdk.adlistener.SplashAdListener
import com.symetia.sdk.adlistener.InitAdListener
import com.symetia.sdk.adlistener.InterstitialAdListener
import com.symetia.sdk.adlistener.RewardAdListener
import com.symetia.sdk.config.AdConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The README's example: initialise the SDK, then show each ad type through its facade. */
class SdkExampleActivity : FragmentActivity() {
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
                InterstitialAdLoader().loadInterstitial(this@SdkExampleActivity, "interstitial_1", object : InterstitialAdListener {
                    override fun onADCached() = println("interstitial: onADCached")
                    override fun onADOpen() = println("interstitial: onADOpen")
                    override fun onADExposure() = println("interstitial: onADExposure")
                    override fun onADClick() = println("interstitial: onADClick")
                    override fun onADClose() = println("interstitial: onADClose")
                    override fun onADError(code: Int, message: String, detail: String) = println("interstitial: onADError $code $message")
                })
                FullScreenAdManager().showFullScreenAd(this@SdkExampleActivity, "fullscreen_1", object : FullScreenAdListener {
                    override fun onADLoaded() = println("full screen: onADLoaded")
                    override fun onADExposure() = println("full screen: onADExposure")
                    override fun onADPlayStart() = println("full screen: onADPlayStart")
                    override fun onADPlayEnd() = println("full screen: onADPlayEnd")
                    override fun onADkipped() = println("full screen: onADkipped")
                    override fun onADClick() = println("full screen: onADClick")
                    override fun onADClose() = println("full screen: onADClose")
                    override fun onADError(code: Int, message: String, detail: String) = println("full screen: onADError $code $message")
                })
                val page = FrameLayout(this@SdkExampleActivity).apply { id = View.generateViewId() }.also { addContentView(it, container.layoutParams) }
                ContentAdEntry().showContentAd(this@SdkExampleActivity, page, "content_1", object : ContentAdListener {
                    override fun onLoaded(contentPage: ContentPage<*>) = println("content: onLoaded").also {
                        supportFragmentManager.beginTransaction().replace(page.id, contentPage.fragment as Fragment).commit()
                    }
                    override fun onPageEnter(contentItem: ContentItem) = println("content: onPageEnter ${contentItem.id}")
                    override fun onPageLeave(contentItem: ContentItem) = println("content: onPageLeave ${contentItem.id}")
                    override fun onPagePause(contentItem: ContentItem) = println("content: onPagePause ${contentItem.id}")
                    override fun onPageResume(contentItem: ContentItem) = println("content: onPageResume ${contentItem.id}")
                    override fun onVideoPlayStart(contentItem: ContentItem) = println("content: onVideoPlayStart ${contentItem.id}")
                    override fun onVideoPlayPaused(contentItem: ContentItem) = println("content: onVideoPlayPaused ${contentItem.id}")
                    override fun onVideoPlayResume(contentItem: ContentItem) = println("content: onVideoPlayResume ${contentItem.id}")
                    override fun onVideoPlayCompleted(contentItem: ContentItem) = println("content: onVideoPlayCompleted ${contentItem.id}")
                    override fun onVideoPlayError(contentItem: ContentItem) = println("content: onVideoPlayError ${contentItem.id}")
                    override fun onADError(code: Int, message: String, detail: String) = println("content: onADError $code $message")
                })
                CpuAdHelper().loadCpuAd(this@SdkExampleActivity, container, "cpu_1", object : CpuAdListener {
                    override fun onLoaded(cpuPage: CpuPage<*>) = println("cpu: onLoaded ${cpuPage.cpuList.map { it.channelName }}")
                    override fun onReward() = println("cpu: onReward")
                    override fun onADError(code: Int, message: String, detail: String) = println("cpu: onADError $code $message")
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
        val example = Robolectric.buildActivity(SdkExampleActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // The phone starts the activities the example starts (the CPU page).
            shadowOf(example).nextStartedActivity?.let {
                // Here the example activity stays resumed while the started activity is set up,
                // whereas a phone would pause the example activity first.
                Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup()
            }
            Thread.sleep(50)
        }
    }
}
