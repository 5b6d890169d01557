/*
 * Tests full-screen ads through FullScreenAdManager and, lower down, through MediationLoader and a
 * single channel loader. show starts an ad and returns a listener that records callback names in
 * order. exposedUnits decodes the stub ad server's reports and keeps the unit ids of a placement's
 * exposure reports, which tells which channel actually showed. The tests wait with await for close
 * or error, then check both the host's callbacks and the server reports.
 */
package com.rh.sdk.lib

import android.app.Activity
import com.google.gson.JsonParser
import com.symetia.sdk.adlistener.FullScreenAdListener
import com.symetia.sdk.corelistener.SdkFullScreenListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.host.Servers
import testing.await
import testing.bridge
import testing.initSdk
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FullScreenAdTest {
    /** What the host's listener heard, in order. */
    private class Heard : FullScreenAdListener {
        /**
         * Callback names in arrival order, compared as whole lists in some tests.
         */
        val calls = mutableListOf<String>()
        override fun onADClick() { calls += "click" }
        override fun onADClose() { calls += "close" }
        override fun onADError(code: Int, message: String, detail: String) { calls += "error $code" }
        override fun onADExposure() { calls += "exposure" }
        override fun onADLoaded() { calls += "loaded" }
        override fun onADPlayEnd() { calls += "playEnd" }
        override fun onADPlayStart() { calls += "playStart" }
        override fun onADkipped() { calls += "skipped" }
    }

    /**
     * show returns as soon as the ad is started; every callback arrives later.
     */
    private fun show(activity: Activity, adsId: String): Heard =
        Heard().also { FullScreenAdManager().showFullScreenAd(activity, adsId, it) }

    /** The unit ids (channel numbers) of the exposure reports the ad server received for this placement. */
    private fun exposedUnits(adsId: String): List<Int> = Servers.ads.reports.mapNotNull { it.data }
        .map { JsonParser().parse(it).asJsonObject.getAsJsonObject("data") ?: JsonParser().parse(it).asJsonObject }
        .filter { it.get("adsId")?.asString == adsId && it.get("reportType")?.asInt == 2 }
        .map { it.getAsJsonArray("thirdAds")[0].asJsonObject.get("unitId").asInt }

    @Test
    fun everyChannelShowsItsAdToTheHost() {
        initSdk()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each placement is mapped to the unit id its exposure report must carry.
        val channels = mapOf("fullscreen_gdt" to 1, "fullscreen_pangle" to 2, "fullscreen_ks" to 3,
            "fullscreen_sigmob" to 4, "fullscreen_windmill" to 12, "fullscreen_gromore" to 13)
        for ((adsId, channel) in channels) {
            val heard = show(activity, adsId)
            // Uses await with larger arguments than the default and waits for close, since
            // exposure comes before it.
            await(20, 500) { "close" in heard.calls }
            assertTrue("$adsId: ${heard.calls}", "exposure" in heard.calls)
            await { exposedUnits(adsId).isNotEmpty() }
            // Exactly one exposure report, naming the placement's own channel, for example [4] for
            // fullscreen_sigmob.
            assertEquals(adsId, listOf(channel), exposedUnits(adsId))
        }
    }

    @Test
    fun skipReachesTheHost() {
        initSdk()
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val heard = show(controller.get(), "fullscreen_ks")
        await { "exposure" in heard.calls }
        // The user leaves before the video has ended.
        controller.get().onBackPressed()
        // Pausing, stopping and destroying the activity after back must end the ad; the expected
        // order puts skipped before close.
        controller.pause().stop().destroy()
        await { "close" in heard.calls }
        assertEquals(listOf("loaded", "playStart", "exposure", "skipped", "close"), heard.calls)
    }

    @Test
    fun aFailingChannelFallsToTheNext() {
        initSdk()
        val heard = show(Robolectric.buildActivity(Activity::class.java).setup().get(), "fullscreen_fallback")
        await { "close" in heard.calls }
        await { exposedUnits("fullscreen_fallback").isNotEmpty() }
        // Only channel 2's exposure is reported; the channel that failed first must produce none.
        assertEquals(listOf(2), exposedUnits("fullscreen_fallback"))
    }

    @Test
    fun noAdIsAnError() {
        initSdk()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val none = show(activity, "fullscreen_none")
        // Both ads are started at once and waited for together.
        val unknown = show(activity, "fullscreen_unknown")
        await { none.calls.isNotEmpty() && unknown.calls.isNotEmpty() }
        // An empty placement gives exactly the 2002 error and no exposure.
        assertEquals(listOf("error 2002"), none.calls)
        // The unknown placement gives a single callback, which must be an error; its code is left
        // open.
        assertEquals(1, unknown.calls.size)
        assertTrue(unknown.calls[0].startsWith("error"))
        assertFalse("exposure" in none.calls)
    }

    @Test
    fun aBiddingWinnerShowsWithItsCallbacks() {
        initSdk()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // a GDT and a Kuaishou full-screen ad that bid; notifyWin shows the round's winner
        for ((channel, appId, unitId) in listOf(Triple(1, "gdt-app", "gdt-fullscreen"), Triple(3, "ks-app", "5000000003"))) {
            // A thread-safe list, because callbacks may be added off the test thread while await
            // reads it.
            val heard = CopyOnWriteArrayList<String>()
            // This is the only entry in the bid list handed to init below, with an empty second
            // list; its category is set to 1.
            val bid = ChannelAdInfo("fullscreen_bid", "", channel, appId, unitId, "", "", 3000, "", "").apply { category = 1 }
            // prepareStrategy starts the round; the bridge records callback names such as
            // onADClose and onADExposure into heard, which the checks below match.
            MediationLoader().setStrategy(AdStrategy()).init(activity, null, listOf(bid), listOf(), AdType.FULLSCREENAD.label, 0,
                bridge<SdkFullScreenListener>(activity, AdType.FULLSCREENAD.label, heard)).prepareStrategy()
            await(20, 500) { "onADClose" in heard }
            assertTrue("$channel: $heard", "onADExposure" in heard)
        }
    }

    @Test
    fun aKuaishouIdThatIsNoNumberIsALoadError() {
        initSdk()
        val ad = ChannelAdInfo("fullscreen_ks", "", 3, "", "ks-fullscreen", "", "", 3000, "", "")
        KsFullScreenAdLoader(Robolectric.buildActivity(Activity::class.java).setup().get(), "com.kwad.sdk", "", ad, null)
            .createAd().loadAd()
        // A unit id that is not a number leaves the ad info in LOAD_ERROR as soon as loadAd
        // returns.
        assertEquals(LoadState.LOAD_ERROR, ad.status)
    }
}
