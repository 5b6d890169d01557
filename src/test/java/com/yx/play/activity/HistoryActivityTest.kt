/*
 * Checks HistoryActivity with one stored row: the row is listed, the clear button empties the
 * table and leaves only the empty-view row, and back finishes the activity.
 */
package com.yx.play.activity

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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    @Test
    fun listsClearsAndGoesBack() {
        Screens.start()
        record("101", 1000, 120_000, 30_000)
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.listHistory)
        // Waits for the row's two texts as well as the row itself.
        await { list.childCount == 1 && rows(list)[0].size == 2 }
        // Remaining time is duration minus played: 120 000 − 30 000 = 90 000 ms, shown as 01:30.
        assertEquals(listOf("片101-第1集", "剩余：01:30"), rows(list)[0])
        Screens.tap(history.findViewById(R.id.ivClear))
        await { Screens.io { Screens.history().getAllRecords() }.isEmpty() }
        assertEquals(listOf(listOf("暂无数据")), rows(list))
        Screens.tap(history.findViewById(R.id.ivBack))
        assertTrue(history.isFinishing)
    }
}
