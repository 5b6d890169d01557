/*
 * Drives the home screen of a started main activity under Robolectric and checks its category
 * tabs, banner pager, filter rows, paged grid, recommend rows, continue-watching bar and its two
 * icon links. Most tests first wait with await until the grid on page 0 holds its first six
 * titles. They then tap views through Screens.tap and read them back with names, texts and grid.
 * throughProxy with closedPort sends every request to a port nobody listens on for the length of a
 * block, which lets the load-more failure and its retry be tested.
 */
package com.yx.play.fragment

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.flyco.tablayout.CommonTabLayout
import com.yx.play.Screens
import com.yx.play.Screens.grid
import com.yx.play.Screens.names
import testing.await
import testing.closedPort
import testing.throughProxy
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
    /**
     * Built once per test, because JUnit creates a new instance of the class for each test method,
     * so no screen state carries over between tests.
     */
    private val main = Screens.start()
    /**
     * A getter rather than a stored value, so after main.recreate() it returns the rebuilt
     * activity instead of the destroyed one.
     */
    private val activity get() = main.get()

    @Test
    fun homeShowsCategoryTabsAndGrid() {
        await { names(grid(activity, 0)).size == 6 }
        val tabs = texts(activity.findViewById(R.id.tabResource))
        // The tab labels are compared as a whole list, so both their order and their count matter.
        assertEquals(listOf("电影", "电视剧", "综艺", "动漫", "纪录片"), tabs)
        assertEquals("星海尽头", names(grid(activity, 0))[0])
        val tabLayout = activity.findViewById<CommonTabLayout>(R.id.tabResource)
        val pager = activity.findViewById<ViewPager2>(R.id.vpBanner)
        // Tabs and the banner pager must follow each other both ways: tapping tab 2 moves the
        // pager to page 2, and setting page 4 moves the tab to 4.
        tap(Screens.tabOf(tabLayout, 2))
        assertEquals(2, pager.currentItem)
        pager.currentItem = 4
        // Runs the pending main-thread work before the tab is read, so any posted page-change
        // handling has finished.
        ShadowLooper.idleMainLooper()
        assertEquals(4, tabLayout.currentTab)
    }

    @Test
    fun filterReloadsFirstPage() {
        await { names(grid(activity, 0)).size == 6 }
        // Finds the filter row by id among the grid's siblings and waits until it shows more than
        // two entries. It then taps the entry whose only text is label; first() throws if no entry
        // matches.
        fun pick(row: Int, label: String) {
            val entries = (grid(activity, 0).parent as View).findViewById<RecyclerView>(row)
            await { entries.childCount > 2 }
            tap((0 until entries.childCount).map { entries.getChildAt(it) }.first { texts(it) == listOf(label) })
        }
        // Picking a region cuts the first page to two titles, and picking a year afterwards leaves
        // none.
        pick(R.id.rv3, "香港")
        await { names(grid(activity, 0)).size == 2 }
        assertEquals(setOf("雨城笑谈", "海港风云"), names(grid(activity, 0)).toSet())
        pick(R.id.rv5, "2024")
        await { names(grid(activity, 0)).isEmpty() }
    }

    @Test
    fun scrollingToTheEndLoadsNextPage() {
        await { names(grid(activity, 0)).size == 6 }
        // Position 6 lies one past the six loaded titles, on the load-more footer; reaching it
        // fetches the next page, which here brings one more title.
        grid(activity, 0).scrollToPosition(6)
        await { names(grid(activity, 0)).size == 7 }
    }

    @Test
    fun failedLoadMoreRetriesTheSamePage() {
        await { names(grid(activity, 0)).size == 6 }
        val grid = grid(activity, 0)
        val more = (grid.adapter as BaseQuickAdapter<*, *>).loadMoreModule
        throughProxy(closedPort()) {
            // The scroll is repeated each round until the load-more module reports Fail. The
            // failure comes from the request going to the closed port.
            await { grid.scrollToPosition(6); more.loadMoreStatus == LoadMoreStatus.Fail }
        }
        // This tap runs after the proxy block, so requests reach the server again; tapping the
        // failed footer at position 6 asks for the page once more.
        tap(grid.findViewHolderForAdapterPosition(6)!!.itemView)
        // Waits until the retry has settled either way; the assert that follows shows which way.
        // Seven titles, the same count as the plain scroll test, means the same next page was
        // fetched.
        await { more.loadMoreStatus != LoadMoreStatus.Loading }
        assertEquals(7, names(grid).size)
    }

    @Test
    fun gridComesBackAfterRecreation() {
        await { names(grid(activity, 0)).size == 6 }
        // recreate destroys and rebuilds the activity, so the new grid has to fill again before
        // the wait can pass.
        main.recreate()
        await { names(grid(activity, 0)).size == 6 }
    }

    @Test
    fun recommendRowHidesAMissingScore() {
        // A bare Activity hosts the adapter on its own, without the home screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        // The HomeFragment().RecommendAdapter syntax only works for an inner class, so a fragment
        // instance is made just to own the adapter and is never attached. The row has an empty
        // douban score.
        list.adapter = HomeFragment().RecommendAdapter(mutableListOf(RecommendItemResponse(vod_name = "山河小城", vod_douban_score = "")))
        host.setContentView(list)
        // Lets the RecyclerView lay out and bind the row before its child is read.
        ShadowLooper.idleMainLooper()
        // An empty score must hide the score view with GONE, not merely leave it blank.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.tvVideoCode).visibility)
    }

    @Test
    fun continueBarShowsLatestHistoryAndHidesWithout() {
        // The bar is expected to show record 201, the one with the larger second argument. Its
        // fourth argument, 30_000, shows as "00:30", which is 30 000 ms written as mm:ss.
        Screens.record("201", 1000, 120_000, 30_000)
        Screens.record("101", 500, 120_000, 90_000)
        // The records are written first, and the activity is then paused and resumed so the screen
        // reads history again.
        main.pause().resume()
        val bar = activity.findViewById<View>(R.id.layoutHistory)
        await { bar.visibility == View.VISIBLE }
        assertEquals(listOf("00:30 |", "片201"), texts(bar))
        tap(bar)
        assertEquals("201", Screens.openedDetail(activity))
        // Once all history is deleted, the next resume must hide the bar.
        Screens.io { Screens.history().deleteAll() }
        main.pause().resume()
        await { bar.visibility == View.GONE }
    }

    @Test
    fun searchAndHistoryIconsOpenTheirScreens() {
        tap(activity.findViewById(R.id.tvSearch))
        // nextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // check sees only the intent its own tap started.
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        tap(activity.findViewById(R.id.ivHistory))
        assertEquals(HistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
