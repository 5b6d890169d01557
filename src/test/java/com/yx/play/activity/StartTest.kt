/*
 * Tests the launch path. launch watches SplashActivity's ad container for added views, waits until
 * the activity starts another, and checks that it is MainActivity and that the splash is
 * finishing. One test expects placement splash_1 to show one ad and report reportType 2. Another
 * runs a second AdServer on an edited copy of ads.json, where splash_1 has a single channel with
 * an empty third_ads_id, and expects no view shown but MainActivity still opened. A third checks
 * MainActivity's tab switching.
 */
package com.yx.play.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.ActivityMainBinding
import com.google.gson.JsonParser
import com.zalnodex.com.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.ads.AdServer
import stubs.host.Servers
import testing.await
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** Starts the launcher and returns the texts of the ad views its container showed, once it opened MainActivity. */
    private fun launch(): List<String> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val shown = mutableListOf<String>()
        splash.findViewById<ViewGroup>(R.id.container).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                // Children that are not TextViews are recorded as "null".
                shown += (child as? TextView)?.text.toString()
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        // peek leaves the intent queued, so nextStartedActivity below can still take it.
        await { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
        return shown
    }

    @Test
    fun launcherShowsTheSplashThenOpensMain() {
        // Read only for the effect of the access, before SplashActivity is built.
        Servers.ads
        assertEquals(listOf("Pangle splash pangle-splash"), launch())
        // The report may arrive after MainActivity opened, so it is awaited on its own; reportType
        // uses ?. because a report body may lack it.
        await {
            Servers.ads.reports.mapNotNull { it.data }.map { JsonParser().parse(it).asJsonObject["data"].asJsonObject }
                .any { it["adsId"].asString == "splash_1" && it["reportType"]?.asInt == 2 }
        }
    }

    @Test
    fun launcherOpensMainWhenTheSplashFails() {
        val adServer = Servers.ads.baseUrl
        // An ad server whose splash placement has one channel that fails (no ad id).
        val config = JsonParser().parse(File("stubs/adserver/ads.json").readText()).asJsonObject
        config["placements"].asJsonObject["splash_1"].asJsonObject["list"].asJsonArray.let { list ->
            while (list.size() > 1) list.remove(1)
            list[0].asJsonObject.addProperty("third_ads_id", "")
        }
        val file = File.createTempFile("ads", ".json").apply { deleteOnExit(); writeText(config.toString()) }
        val server = AdServer.start(0, file.toPath())
        // Points rh.sdk.baseUrl at the temporary server; the finally block restores the shared
        // server's URL and stops the temporary one, so later tests are unaffected.
        System.setProperty("rh.sdk.baseUrl", server.baseUrl)
        try {
            assertEquals(emptyList<String>(), launch())
        } finally {
            System.setProperty("rh.sdk.baseUrl", adServer)
            server.stop()
        }
    }

    @Test
    fun tabsSwitchPages() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = ActivityMainBinding.bind(main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val tabs = listOf(binding.tab0Layout, binding.tab1Layout, binding.tab2Layout)
        // Clicks 2, 1, then 0, so each tab is reached from another; after each click exactly the
        // clicked tab is selected and the pager shows its index.
        for (index in listOf(2, 1, 0)) {
            tabs[index].performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(index, binding.homePager.currentItem)
            tabs.forEachIndexed { i, tab -> assertEquals(i == index, tab.isSelected) }
        }
        assertTrue(tabs[0].isSelected)
    }
}
