package com.yx.play.fragment

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.CommonTabLayout
import com.yx.play.Screens
import com.yx.play.Screens.grid
import com.yx.play.Screens.names
import testing.await
import com.yx.play.Screens.tap
import com.yx.play.Screens.texts
import com.yx.play.activity.HistoryActivity
import com.yx.play.activity.SearchActivity
import com.yx.play.api.RecommendItemResponse
import com.zalnodex.com.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val main = Screens.start()
    private val activity get() = main.get()

    @Test
    fun homeShowsCategoryTabsAndGrid() {
        await { names(grid(activity, 0)).size == 6 }
        val tabs = texts(activity.findViewById(R.id.tabResource))
        assertEquals(listOf("电影", "电视剧", "综艺", "动漫", "纪录片"), tabs)
        assertEquals("星海尽头", names(grid(activity, 0))[0])
        val tabLayout = activity.findViewById<CommonTabLayout>(R.id.tabResource)
        val pager = activity.findViewById<ViewPager2>(R.id.vpBanner)
        tap(Screens.tabOf(tabLayout, 2))
        assertEquals(2, pager.currentItem)
        pager.currentItem = 4
        ShadowLooper.idleMainLooper()
        assertEquals(4, tabLayout.currentTab)
    }

    @Test
    fun filterReloadsFirstPage() {
        await { names(grid(activity, 0)).size == 6 }
        val areas = (grid(activity, 0).parent as View).findViewById<RecyclerView>(R.id.rv3)
        await { areas.childCount > 2 }
        tap((0 until areas.childCount).map { areas.getChildAt(it) }.first { texts(it) == listOf("香港") })
        await { names(grid(activity, 0)).size == 2 }
        assertEquals(setOf("雨城笑谈", "海港风云"), names(grid(activity, 0)).toSet())
    }

    @Test
    fun scrollingToTheEndLoadsNextPage() {
        await { names(grid(activity, 0)).size == 6 }
        grid(activity, 0).scrollToPosition(6)
        await { names(grid(activity, 0)).size == 7 }
    }

    @Test
    fun gridComesBackAfterRecreation() {
        await { names(grid(activity, 0)).size == 6 }
        main.recreate()
        await { names(grid(activity, 0)).size == 6 }
    }

    @Test
    fun recommendRowHidesAMissingScore() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        list.adapter = HomeFragment().RecommendAdapter(mutableListOf(RecommendItemResponse(vod_name = "山河小城", vod_douban_score = "")))
        host.setContentView(list)
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.tvVideoCode).visibility)
    }

    @Test
    fun continueBarShowsLatestHistoryAndHidesWithout() {
        Screens.record("201", 1000, 120_000, 30_000)
        Screens.record("101", 500, 120_000, 90_000)
        main.pause().resume()
        val bar = activity.findViewById<View>(R.id.layoutHistory)
        await { bar.visibility == View.VISIBLE }
        assertEquals(listOf("00:30 |", "片201"), texts(bar))
        tap(bar)
        assertEquals("201", Screens.openedDetail(activity))
        Screens.io { Screens.history().deleteAll() }
        main.pause().resume()
        await { bar.visibility == View.GONE }
    }

    @Test
    fun searchAndHistoryIconsOpenTheirScreens() {
        tap(activity.findViewById(R.id.tvSearch))
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        tap(activity.findViewById(R.id.ivHistory))
        assertEquals(HistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
