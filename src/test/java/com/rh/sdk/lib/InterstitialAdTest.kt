/*
 * Tests interstitial ads loaded through InterstitialAdLoader for every channel, a waterfall, an
 * unknown placement, and two channel loaders that must load only once. show builds an activity,
 * records the host's callbacks as names, and blocks until a close or any error. exposures decodes
 * the stub server's /report bodies into their data objects and keeps the placement's exposure
 * reports, so tests can check that a report was posted and which unit it named.
 */
package com.rh.sdk.lib

import android.app.Activity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.symetia.sdk.adlistener.InterstitialAdListener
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
class InterstitialAdTest {
    @Before
    fun setUp() = initSdk()

    /** Loads the placement's interstitial and returns what the host heard, once it closed or failed. */
    private fun show(placement: String): List<String> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        InterstitialAdLoader().loadInterstitial(activity, placement, object : InterstitialAdListener {
            override fun onADCached() { events += "cached" }
            override fun onADOpen() { events += "open" }
            override fun onADExposure() { events += "exposure" }
            override fun onADClick() { events += "click" }
            override fun onADClose() { events += "close" }
            override fun onADError(code: Int, message: String, detail: String) { events += "error $code" }
        })
        // show returns on success or failure alike, so callers must inspect the events themselves.
        await { "close" in events || events.any { it.startsWith("error") } }
        return events
    }

    /** The decrypted exposure reports posted for the placement. */
    private fun exposures(placement: String): List<JsonObject> =
        Servers.ads.reports.filter { it.path == "/report" && it.data != null }
            .map { JsonParser().parse(it.data).asJsonObject["data"].asJsonObject }
            .filter { it["adsId"].asString == placement && it["reportType"].asInt == 2 }

    @Test
    fun everyChannelShowsItsInterstitial() {
        // Collects a description of each failing channel instead of stopping at the first, so one
        // assertion lists them all; for example "7: [error 3001]".
        val wrong = listOf(1, 2, 3, 4, 7, 11, 12, 13, 14, 15, 20).mapNotNull { channel ->
            val placement = "interstitial_ch$channel"
            val events = show(placement)
            // show returns only on close or error, so an error-free list contains close, and
            // exposure must come before it.
            val ok = events.none { it.startsWith("error") } && "exposure" in events &&
                events.indexOf("exposure") < events.indexOf("close")
            // A passing channel must also produce a server exposure report, and it maps to null so
            // only failures remain.
            if (ok) { await { exposures(placement).isNotEmpty() }; null } else "$channel: $events"
        }
        assertEquals(emptyList<String>(), wrong)
    }

    @Test
    fun callbacksArriveInOrder() {
        // Channel 1 must report these four callbacks exactly, in this order.
        assertEquals(listOf("cached", "open", "exposure", "close"), show("interstitial_ch1"))
    }

    @Test
    fun waterfallFallsThroughToTheSecondChannel() {
        val events = show("interstitial_waterfall")
        assertTrue(events.toString(), events.containsAll(listOf("exposure", "close")))
        await { exposures("interstitial_waterfall").isNotEmpty() }
        // The first exposure report must name unit 12, the channel the waterfall falls through to.
        assertEquals(12, exposures("interstitial_waterfall")[0]["thirdAds"].asJsonArray[0].asJsonObject["unitId"].asInt)
    }

    @Test
    fun windMillAdsAreRequestedOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val interstitial = ChannelAdInfo("interstitial", "12", 12, "", "wm-interstitial", "", "", 0, "", "")
        val fullScreen = ChannelAdInfo("fullscreen", "12", 12, "", "wm-fullscreen", "", "", 0, "", "")
        // Each loader gets an empty AdBase before initialisation and is then loaded through its
        // own method.
        WindmillInterstitialAd(activity, "", "", interstitial, null).apply { setAdBase(object : AdBase<Any>() {}) }.initInterstitialAd().load()
        WindmillFullScreenAd(activity, "", "", fullScreen, null).apply { setAdBase(object : AdBase<Any>() {}) }.initInterstitialAd().loadAd()
        // Runs queued main-thread work so the loads' callbacks have recorded their events before
        // counting.
        ShadowLooper.idleMainLooper()
        // One load event (7) each: a second request would load, and record it, again.
        assertEquals(1, interstitial.events.count { it.type == 7 })
        assertEquals(1, fullScreen.events.count { it.type == 7 })
    }

    @Test
    fun unknownPlacementGetsTheServersCode() {
        // The unknown placement gets the server's code as its only callback.
        assertEquals(listOf("error 3001"), show("no_such_placement"))
    }
}
