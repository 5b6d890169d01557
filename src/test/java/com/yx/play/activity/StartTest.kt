package com.yx.play.activity

import android.view.ViewGroup
import app.binding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
    }

    @Test
    fun tabsSwitchPages() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = ActivityMainBinding.bind(main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val tabs = listOf(binding.tab0Layout, binding.tab1Layout, binding.tab2Layout)
        for (index in listOf(2, 1, 0)) {
            tabs[index].performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(index, binding.homePager.currentItem)
            tabs.forEachIndexed { i, tab -> assertEquals(i == index, tab.isSelected) }
        }
        assertTrue(tabs[0].isSelected)
    }
}
