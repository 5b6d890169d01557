/*
 * Tests the CPU ad flow, in which loading through CpuAdHelper makes the host start CpuH5Activity.
 * The tests then run that activity themselves. open captures the started intent, round-trips it
 * through a Parcel so its extras arrive the way a system delivery brings them, and builds the
 * activity from the copy. Heard keeps the loaded page and counts rewards and errors. reports
 * decodes the event reports the stub ad server recorded, so a test can check which unit id each
 * report named.
 */
package com.rh.sdk.lib

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.baidu.mobads.sdk.api.CpuAdView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.rh.sdk.model.itemData.CpuPage
import com.symetia.sdk.adlistener.CpuAdListener
import com.symetia.widget.CpuH5Activity
import com.zalnodex.com.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.host.Servers
import testing.await
import testing.initSdk

@RunWith(RobolectricTestRunner::class)
class CpuAdTest {
    /**
     * The counters let a test require exactly one reward and no errors.
     */
    private class Heard : CpuAdListener {
        var page: CpuPage<*>? = null
        var rewards = 0
        var errors = 0
        override fun onADError(code: Int, message: String, detail: String) { errors++ }
        override fun onLoaded(cpuPage: CpuPage<*>) { page = cpuPage }
        override fun onReward() { rewards++ }
    }

    /** Loads the CPU ad from a host activity and starts the activity it opens, with its intent parcelled as the system does. */
    private fun open(helper: CpuAdHelper, heard: Heard): ActivityController<CpuH5Activity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        helper.loadCpuAd(host, null, "cpu_1", heard)
        // The start happens asynchronously, so the test polls the shadow until an intent is
        // queued; nextStartedActivity then takes it off the queue.
        await { shadowOf(host).peekNextStartedActivity() != null }
        val started = shadowOf(host).nextStartedActivity
        assertEquals(CpuH5Activity::class.java.name, started.component!!.className)
        val parcel = Parcel.obtain()
        // Writing and reading back the intent makes its extras pass through parcelling, so extras
        // that cannot be parcelled fail here rather than on a device.
        started.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The extras class loader lets the test's class loader unparcel the SDK's own Parcelable
        // extras when the activity reads them.
        val delivered = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
        parcel.recycle()
        return Robolectric.buildActivity(CpuH5Activity::class.java, delivered).setup()
    }

    /** The report types and unit ids (channel numbers) of the event reports the ad server received for cpu_1. */
    private fun reports(): List<Pair<Int, Int>> = Servers.ads.reports.mapNotNull { it.data }
        .map { JsonParser().parse(it).asJsonObject.let { o -> o.getAsJsonObject("data") ?: o } }
        .filter { it.get("adsId")?.asString == "cpu_1" && it.has("thirdAds") && it.get("reportType")?.asInt != null }
        .map { it.get("reportType").asInt to it.getAsJsonArray("thirdAds")[0].asJsonObject.get("unitId").asInt }

    @Test
    fun channelsAreTabsAndTheCountdownPaysOnce() {
        initSdk()
        val heard = Heard()
        val controller = open(CpuAdHelper(), heard)
        val cpu = controller.get()
        await { heard.page != null }
        val tabs = cpu.findViewById<TabLayout>(R.id.tabLayout)
        // The tabs must carry the three channel titles in this order; comparing whole lists checks
        // both count and order.
        assertEquals(listOf("推荐", "热点", "娱乐"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = cpu.findViewById<ViewPager>(R.id.viewPager)
        // The pager's first child is a CpuAdView whose text pairs the first title with page number
        // 1.
        assertEquals("推荐 · 1", (pager.getChildAt(0) as CpuAdView).text.toString())
        val progress = cpu.findViewById<TextView>(R.id.rewardProgress)
        assertEquals(View.VISIBLE, progress.visibility)
        // The countdown runs for a while, so this uses await with a larger bound until the
        // progress text reads the finished text and a reward has arrived.
        await(40) { progress.text.toString() == "完成" && heard.rewards > 0 }
        // The countdown goes on ticking; the reward is not paid again.
        val later = System.currentTimeMillis() + 2500
        // Waiting 2.5 s past the first reward gives further ticks time to pay again if they were
        // going to.
        await { System.currentTimeMillis() > later }
        assertEquals(1, heard.rewards)
        // The activity's exposure (2) and reward (4) reports name the Baidu channel.
        await { reports().map { it.first }.containsAll(listOf(2, 4)) }
        // Every exposure and reward report must name unit id 7, so the set has that single
        // element; a report naming another unit would add a second.
        assertEquals(setOf(7), reports().filter { it.first == 2 || it.first == 4 }.map { it.second }.toSet())
        assertEquals(0, heard.errors)
        // Drives the activity through its remaining lifecycle so it is destroyed before the test
        // ends.
        controller.pause().stop().destroy()
    }

    @Test
    fun eachHelperSetsWhetherThePagePays() {
        initSdk()
        // Each pass builds a fresh helper and activity: setEnabled(false) must leave the reward
        // progress INVISIBLE and setEnabled(true) VISIBLE.
        for ((enabled, visibility) in listOf(false to View.INVISIBLE, true to View.VISIBLE)) {
            val controller = open(CpuAdHelper().apply { setEnabled(enabled) }, Heard())
            // Tabs appear only once the page has loaded, so the visibility is read only after
            // that.
            await { controller.get().findViewById<TabLayout>(R.id.tabLayout).tabCount > 0 }
            assertEquals(visibility, controller.get().findViewById<TextView>(R.id.rewardProgress).visibility)
            controller.pause().stop().destroy()
        }
    }
}
