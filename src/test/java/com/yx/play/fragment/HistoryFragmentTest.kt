/*
 * Tests Home's history tab, index 2. Rows inserted with record appear newest first, clear empties
 * both the table and the list, and a row opens the detail screen with its id. Resuming the
 * activity reloads the list.
 */
package com.yx.play.fragment

import androidx.recyclerview.widget.RecyclerView
import com.yx.play.Screens
import com.yx.play.Screens.record
import com.yx.play.Screens.rows
import testing.await
import com.zalnodex.com.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {
    private val main = Screens.start()
    /**
     * A getter, because the list exists only once the history tab's view is created, so it can be
     * null before that.
     */
    private val list get() = main.get().findViewById<RecyclerView>(R.id.listHistory)

    @Test
    fun historyTabListsWatchedRowsNewestFirst() {
        record("101", 1000, 120_000, 30_000)
        record("102", 2000, 60_000, 60_000)
        record("103", 3000, 0, 0)
        Screens.tab(main.get(), 2)
        // Three rows are inserted but only two are shown; the one with duration 0 is left out. 102
        // (time 2000) comes before 101 (time 1000). 102 has played its full 60 000 ms and shows
        // 观看结束, while 101 has 90 s left, shown as 01:30.
        await { list != null && list.childCount == 2 }
        assertEquals(listOf(listOf("片102-第1集", "观看结束"), listOf("片101-第1集", "剩余：01:30")), rows(list))
    }

    @Test
    fun clearEmptiesListAndTable() {
        record("101", 1000, 120_000, 30_000)
        Screens.tab(main.get(), 2)
        await { list != null && list.childCount == 1 && rows(list)[0].size == 2 }
        Screens.tap(main.get().findViewById(R.id.ivClear))
        await { Screens.io { Screens.history().getAllRecords() }.isEmpty() }
        assertEquals(listOf(listOf("暂无数据")), rows(list))
    }

    @Test
    fun rowOpensDetailWithItsId() {
        record("202", 1000, 120_000, 30_000)
        Screens.tab(main.get(), 2)
        await { list != null && list.childCount == 1 }
        Screens.tap(list.getChildAt(0))
        assertEquals("202", Screens.openedDetail(main.get()))
    }

    @Test
    fun tabReloadsOnResume() {
        Screens.tab(main.get(), 2)
        await { list != null && rows(list) == listOf(listOf("暂无数据")) }
        // The row is inserted while the activity is stopped, so only the reload on resume can show
        // it; with 0 ms played of 120 000 ms it shows 剩余：02:00.
        main.pause().stop()
        record("301", 1000, 120_000, 0)
        main.start().resume()
        await { rows(list).firstOrNull()?.firstOrNull() == "片301-第1集" }
        assertTrue(rows(list)[0].contains("剩余：02:00"))
    }
}
