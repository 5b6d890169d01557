/*
 * Drives splash ads through SplashFacade against the local ad server in Robolectric. It uses one
 * placement per channel (splash_ch<n>) plus a waterfall placement and a bidding placement. load
 * puts a FrameLayout into a fresh activity, records every listener event in a Run, and clicks each
 * view added to the container, so a complete show is loaded, exposure, click, close. reports reads
 * back the posts the server recorded, parses each as JSON and keeps those whose data.adsId is the
 * placement. Per-channel tests collect failure messages and compare them with an empty list, so
 * one assertion names every failing channel.
 */
package com.rh.sdk.lib

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.symetia.sdk.adlistener.SplashAdListener
import com.symetia.sdk.config.AdConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.host.Servers
import testing.await
import testing.initSdk

@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    /** What the host heard, and the texts of the ad views put in its container. */
    private class Run(val events: MutableList<String> = mutableListOf(), val views: MutableList<String> = mutableListOf()) {
        /**
         * A run counts as finished once the ad closed or any error arrived; the tests' await calls
         * poll this.
         */
        val done get() = "close" in events || events.any { it.startsWith("error") }
    }

    /** The channels whose BudgetImpl offers splashAd. */
    private val channels = listOf(1, 2, 3, 4, 6, 7, 11, 12, 13, 14, 20)

    @Before
    fun setUp() = initSdk()

    /** Loads (or, with preload, only preloads) a splash into a visible container; a view put there is clicked. */
    private fun load(placement: String, preload: Boolean = false): Run {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        val run = Run()
        container.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                // A child that is not a TextView is recorded as the string "null", since toString
                // on a null CharSequence? gives that.
                run.views += (child as? TextView)?.text.toString()
                // Clicking as soon as a view is attached is what produces the click event for
                // every shown splash.
                child.performClick()
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        val listener = object : SplashAdListener {
            override fun onADLoaded() { run.events += "loaded" }
            override fun onADExposure() { run.events += "exposure" }
            override fun onADClick() { run.events += "click" }
            override fun onADClose() { run.events += "close" }
            override fun onADError(code: Int, message: String, detail: String) { run.events += "error $code $detail" }
        }
        // With preload the loadReward entry is used; preloadShowsOnlyWhenReady expects it to
        // report loaded but add no view until isReady is called.
        if (preload) SplashFacade().loadReward(activity, container, placement, listener)
        else SplashFacade().loadSplash(activity, container, placement, listener)
        return run
    }

    /** The decrypted bodies of the reports posted to the path for the placement. */
    private fun reports(placement: String, path: String = "/report"): List<JsonObject> =
        Servers.ads.reports.filter { it.path == path && it.data != null }
            .map { JsonParser().parse(it.data).asJsonObject["data"].asJsonObject }
            .filter { it["adsId"].asString == placement }

    /**
     * Turns await's timeout, an AssertionError, into false, so a missing report becomes part of a
     * channel's failure message instead of ending the loop.
     */
    private fun within(seconds: Int, condition: () -> Boolean) =
        try { await(seconds, condition = condition); true } catch (e: AssertionError) { false }

    /**
     * True once some report for the placement carries the given reportType.
     */
    private fun reported(placement: String, type: Int) = reports(placement).any { it["reportType"].asInt == type }

    @Test
    fun everyChannelShowsItsSplash() {
        val wrong = channels.mapNotNull { channel ->
            val placement = "splash_ch$channel"
            val run = load(placement)
            await { run.done }
            // Reports may arrive after the close, so reportType 2 and 3 both get up to five more
            // seconds.
            val reported = within(5) { reported(placement, 2) && reported(placement, 3) }
            val e = run.events
            // Order is checked by first index, loaded before exposure before close; click only has
            // to be present, and exactly one view must have been added.
            val ok = e.none { it.startsWith("error") } && run.views.size == 1 && e.containsAll(listOf("loaded", "exposure", "click", "close")) &&
                e.indexOf("loaded") < e.indexOf("exposure") && e.indexOf("exposure") < e.indexOf("close")
            if (ok && reported) null else "$channel: $e ${run.views} reported $reported"
        }
        assertEquals(emptyList<String>(), wrong)
    }

    @Test
    fun channelsStartWithoutDeviceInfo() {
        val deviceInfo = AdConfig.deviceInfo
        // AdConfig is shared by every test in the process, so the finally block puts the saved
        // deviceInfo back even when an await fails.
        AdConfig.deviceInfo = null
        try {
            val wrong = listOf(6, 11).mapNotNull { channel ->
                val run = load("splash_ch$channel")
                await { run.done }
                if (run.views.size == 1 && run.events.none { it.startsWith("error") }) null else "$channel: ${run.events}"
            }
            assertEquals(emptyList<String>(), wrong)
        } finally {
            AdConfig.deviceInfo = deviceInfo
        }
    }

    @Test
    fun waterfallFallsThroughToTheSecondChannel() {
        val run = load("splash_waterfall")
        await { run.done }
        // Only the second channel's view may appear, so the waterfall's first channel must fail
        // without adding any view.
        assertEquals(listOf("WindMill splash windmill-splash"), run.views)
        assertTrue(run.events.toString(), run.events.containsAll(listOf("loaded", "exposure", "close")))
    }

    @Test
    fun biddingShowsTheHigherBidAndReportsWinAndLoss() {
        val run = load("splash_bidding")
        await { run.done }
        assertEquals(listOf("Baidu splash baidu-splash"), run.views)
        // The bid report goes to /report/bid and can come later than the close, hence its own
        // wait.
        await { reports("splash_bidding", "/report/bid").isNotEmpty() }
        val bids = reports("splash_bidding", "/report/bid")[0]["thirdAds"].asJsonArray.map { it.asJsonObject }
            .associate { it["unitId"].asInt to it["isWin"].asInt }
        // Keyed by unitId: unit 7, whose view was shown, must carry isWin 1 and unit 1 must carry
        // isWin 2.
        assertEquals(mapOf(7 to 1, 1 to 2), bids)
    }

    @Test
    fun kuaishouSlotIdThatIsNoNumberIsALoadError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The slot id "ks-splash" is not a number, and requestAd must leave adItem in LOAD_ERROR
        // by the time it returns, since the state is read right after.
        val adItem = ChannelAdInfo("splash", "3", 3, "", "ks-splash", "", "", 0, "", "")
        KsSplashAd(activity, "com.kwad.sdk", FrameLayout(activity), "", adItem, null).initLoadManager().requestAd()
        assertEquals(LoadState.LOAD_ERROR, adItem.status)
    }

    @Test
    fun preloadShowsOnlyWhenReady() {
        val wrong = channels.mapNotNull { channel ->
            val run = load("splash_ch$channel", preload = true)
            await { "loaded" in run.events }
            // Ten idle-and-sleep rounds, about 200 ms, give a show that would start unasked the
            // time to turn up in events or views.
            repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
            // toList() takes a copy; waited holds only if "loaded" is the sole event and nothing
            // was put into the container.
            val waited = run.events.toList() == listOf("loaded") && run.views.isEmpty()
            // isReady is asked of a new SplashFacade, and the wait for done after it expects the
            // call to go on to show the preloaded ad.
            val ready = SplashFacade().isReady()
            if (ready) await { run.done }
            if (waited && ready && run.views.size == 1 && "exposure" in run.events && "close" in run.events) null
            else "$channel: $waited $ready ${run.events} ${run.views}"
        }
        assertEquals(emptyList<String>(), wrong)
    }
}
