/*
 * Tests feed ads from the host's FeedAdRequest down to single channel adapters. setUp gives each
 * test an initialised SDK and a vertical LinearLayout as the activity's content. loadAndRender
 * loads a placement, fails on any error, adds every returned item's view to that list, renders it,
 * and waits for one exposure per item. The later tests call channel-side loaders directly with
 * channelListener, which records close, click and load events as short strings so exact lists can
 * be compared.
 */
package com.rh.sdk.lib

import android.app.Activity
import android.widget.LinearLayout
import com.google.gson.JsonParser
import com.qq.e.ads.nativ.NativeExpressADView
import com.rh.sdk.model.FeedData
import com.symetia.sdk.adlistener.FeedAdListener
import com.symetia.sdk.corelistener.SdkFeedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.host.Servers
import testing.await
import testing.initSdk

@RunWith(RobolectricTestRunner::class)
class FeedAdTest {
    /**
     * Created fresh in setUp before every test.
     */
    private lateinit var activity: Activity
    private lateinit var list: LinearLayout

    /** What the host's FeedAdListener heard. */
    private class Heard : FeedAdListener {
        /**
         * Stays null until onADLoaded; loadAndRender waits for either this or error.
         */
        var feeds: List<FeedData<*>>? = null
        var exposures = 0
        var error: Int? = null
        override fun onADLoaded(feedList: List<FeedData<*>>) { feeds = feedList }
        override fun onADExposure() { exposures++ }
        override fun onADError(code: Int, message: String, detail: String) { error = code }
        override fun onADClick() {}
        override fun onADClose(feedData: FeedData<*>) {}
        override fun onRenderSuccess(feedData: FeedData<*>) {}
    }

    @Before
    fun setUp() {
        initSdk()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(list)
    }

    /** Loads the placement asking for [count] ads, then adds and renders every item it hands over. */
    private fun loadAndRender(placement: String, count: Int): Heard {
        val heard = Heard()
        // setAdCount asks for count ads, but a channel may return fewer; everyChannelLoadsAndShows
        // pins each channel's number.
        FeedAdRequest().apply { setAdCount(count) }.load(activity, placement, heard)
        await { heard.feeds != null || heard.error != null }
        // The message names the placement, so a failure inside the channel loop shows which one
        // errored.
        assertEquals("$placement: error", null, heard.error)
        heard.feeds!!.forEach {
            // Each item's view is added to the list before render is called on it.
            list.addView(it.views)
            it.render()
        }
        // Waits until exposures reach the item count, for example 2 for two rendered items.
        await { heard.exposures >= heard.feeds!!.size }
        return heard
    }

    @Test
    fun twoItemsRenderTwoViewsAndReportExposure() {
        val heard = loadAndRender("feed_ch1", 2)
        assertEquals(2, heard.feeds!!.size)
        assertEquals(2, list.childCount)
        await {
            // Report bodies are JSON whose data object carries adsId and reportType; this waits
            // for a type 2 report for the placement.
            Servers.ads.reports.any {
                val data = it.data?.let { d -> JsonParser().parse(d).asJsonObject.getAsJsonObject("data") }
                data != null && data["adsId"].asString == "feed_ch1" && data["reportType"].asInt == 2
            }
        }
    }

    @Test
    fun everyChannelLoadsAndShows() {
        // GDT, Pangle and Kuaishou take the count; the others' networks answer one ad a load.
        for ((channel, items) in listOf(1 to 2, 2 to 2, 3 to 2, 6 to 1, 7 to 1, 11 to 1, 14 to 1)) {
            // The list is shared across iterations, so clearing it makes childCount count only
            // this channel's views.
            list.removeAllViews()
            val heard = loadAndRender("feed_ch$channel", 2)
            assertEquals("channel $channel", items, heard.feeds!!.size)
            assertEquals("channel $channel", items, list.childCount)
            // Each item is destroyed before the next channel loads.
            heard.feeds!!.forEach { it.onDestroy() }
        }
    }

    @Test
    fun waterfallWhoseFirstChannelFailsShowsTheSecond() {
        val heard = loadAndRender("feed_waterfall", 1)
        // single() also requires exactly one item, and the view type shows that the second
        // channel's ad was shown.
        assertTrue(heard.feeds!!.single().views is NativeExpressADView)
    }

    @Test
    fun unknownPlacementIsAnError() {
        val heard = Heard()
        FeedAdRequest().load(activity, "no_such_feed", heard)
        // The wait ends on the error; feeds must still be null, so no item was handed over as
        // well.
        await { heard.error != null }
        assertEquals(null, heard.feeds)
    }

    /** A channel-side listener that notes closes, clicks and loads (with the number of items). */
    private fun channelListener(heard: MutableList<String>) = object : SdkFeedListener {
        override fun onADClose(adInfo: ChannelAdInfo?, feed: FeedData<*>?) { heard += "close" }
        override fun onADClicked(adInfo: ChannelAdInfo?, feed: FeedData<*>?) { heard += "click" }
        override fun onADLoaded(adInfo: ChannelAdInfo?, feeds: MutableList<FeedData<*>>?) { heard += "loaded ${feeds?.size}" }
        override fun onRenderSuccess(adInfo: ChannelAdInfo?, feed: FeedData<*>?) {}
        override fun onADExposure(adInfo: ChannelAdInfo?, feed: FeedData<*>?) {}
        override fun onADRequest(adInfo: ChannelAdInfo?) {}
        override fun onExec(adBase: AdBase<*>?, adInfo: ChannelAdInfo?) {}
        override fun onReport(trackId: String?, sourceId: Int, losses: MutableList<ChannelAdInfo>?) {}
        override fun onBiddingReport(trackId: String?, sourceId: Int, losses: MutableList<ChannelAdInfo>?) {}
        override fun onError(trackId: String?, sourceId: Int, msg: String?, losses: MutableList<ChannelAdInfo>?) {}
        override fun onTimeOut(trackId: String?, sourceId: Int, msg: String?) {}
    }

    @Test
    fun beiZiCloseIsReportedAsClose() {
        val heard = mutableListOf<String>()
        val loader = NativeFeedAdLoader(activity, "", "", ChannelAdInfo(), 1, channelListener(heard))
        // Both overloads of onAdClosed, with no argument and with null, must each produce one
        // close.
        loader.nativeAdListener.onAdClosed()
        loader.nativeAdListener.onAdClosed(null)
        assertEquals(listOf("close", "close"), heard)
    }

    @Test
    fun kuaishouFeedTakesANullListAndReportsANonNumericId() {
        val heard = mutableListOf<String>()
        // The unit id here is not numeric.
        val adInfo = ChannelAdInfo("feed", "3", 3, "", "ks-feed", "", "", 0, "", "")
        val adapter = FeedAdapter(activity, "com.kwad.sdk", "", adInfo, 1, channelListener(heard)).apply { setAdBase(object : AdBase<Any>() {}) }
        // Fetching with that id sets the ad info's status to LOAD_ERROR before fetchFeedAd
        // returns, so no wait is needed.
        adapter.initLoadManager().fetchFeedAd()
        assertEquals(LoadState.LOAD_ERROR, adInfo.status)
        // The load callback's list may be null: that is no ad, not a crash.
        adapter.feedAdListener.onFeedAdLoad(null)
        // "loaded 0" shows the adapter passed on an empty list rather than the null it got, which
        // would print "loaded null".
        assertEquals(listOf("loaded 0"), heard)
    }
}
