/*
 * Tests banner showing under Robolectric. BannerAdLoader shows a placement into a container that
 * is an activity's content, and Heard records the listener callbacks in the order they arrive. The
 * tests cover one banner per channel, closing, a waterfall whose first channel fails, a repeated
 * load through BannerAdAdapter, and an unknown placement.
 */
package com.rh.sdk.lib

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.symetia.sdk.adlistener.BannerAdListener
import com.windmill.sdk.banner.WMBannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.await
import testing.initSdk

@RunWith(RobolectricTestRunner::class)
class BannerAdTest {
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout

    /** What the host's BannerAdListener heard. */
    private class Heard : BannerAdListener {
        val calls = mutableListOf<String>()
        override fun onADLoaded() { calls += "loaded" }
        override fun onADExposure() { calls += "exposure" }
        override fun onADClick() { calls += "click" }
        override fun onADClose() { calls += "close" }
        override fun onADError(code: Int, message: String, detail: String) { calls += "error $code" }
    }

    @Before
    fun setUp() {
        // The SDK is set up before the activity exists, so every test starts from the same state.
        initSdk()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
    }

    private fun show(placement: String): Heard {
        val heard = Heard()
        BannerAdLoader().show(activity, container, placement, heard)
        // The wait ends on either exposure or an error, so a failing placement does not hang until
        // timeout.
        await { "exposure" in heard.calls || heard.calls.any { it.startsWith("error") } }
        // A good show hears exactly loaded and then exposure; the placement name appears in the
        // failure message.
        assertEquals(placement, listOf("loaded", "exposure"), heard.calls)
        return heard
    }

    @Test
    fun everyChannelShowsItsBannerInTheContainer() {
        for (channel in listOf(1, 2, 7, 12)) {
            // The container is emptied before each channel, so a count of 1 proves that channel
            // added its own banner.
            container.removeAllViews()
            show("banner_ch$channel")
            assertEquals("channel $channel", 1, container.childCount)
        }
    }

    @Test
    fun closeRemovesTheBanner() {
        val heard = show("banner_ch12")
        val close = ArrayList<View>()
        // The close control is found by its content description "close", and there must be exactly
        // one.
        container.findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        close.single().performClick()
        await { "close" in heard.calls }
        assertEquals(0, container.childCount)
    }

    @Test
    fun waterfallWhoseFirstChannelFailsShowsTheSecond() {
        show("banner_waterfall")
        // The first child being a WMBannerView shows that the second channel of the waterfall
        // supplied the banner.
        assertTrue(container.getChildAt(0) is WMBannerView)
    }

    @Test
    fun aSecondLoadKeepsTheOneBanner() {
        val adInfo = ChannelAdInfo("banner", "7", 7, "", "baidu-banner", "", "", 0, "", "")
        val adapter = BannerAdAdapter(activity, "", container, "", adInfo, null).apply { setAdBase(object : AdBase<Any>() {}) }
        // Two loads on one adapter must still leave a single banner view in the container.
        adapter.createBannerView().load().load()
        assertEquals(1, container.childCount)
    }

    @Test
    fun unknownPlacementIsAnError() {
        val heard = Heard()
        BannerAdLoader().show(activity, container, "no_such_banner", heard)
        await { heard.calls.isNotEmpty() }
        // An unknown placement gives exactly one error callback and adds nothing to the container.
        assertTrue(heard.calls.single().startsWith("error"))
        assertEquals(0, container.childCount)
    }
}
