/*
 * Tests the detail screen as Home opens it. openFromHome moves Home's tabs to index 1, waits for
 * that category grid to fill, taps its first card and builds DetalisActivity from the intent
 * MainActivity started. watch plays one episode for five seconds of main-looper time, tears the
 * activity down, and waits until the history rows differ from the snapshot taken first. Another
 * test opens id 999 directly and checks that the screen shows no episodes and still goes back.
 */
package com.yx.play.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.yx.play.Screens
import com.yx.play.Screens.grid
import com.yx.play.Screens.names
import testing.await
import com.yx.play.Screens.tap
import com.yx.play.Screens.texts
import com.yx.play.db.model.YXHistoryRecordModel
import com.zalnodex.com.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.host.Player
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DetalisActivityTest {
    /**
     * A field, so each test gets a fresh MainActivity and an emptied history.
     */
    private val main = Screens.start()

    /** Taps the TV page's first card (山河小城, 3 episodes) and opens what it starts. */
    private fun openFromHome() = run {
        tap(Screens.tabOf(main.get().findViewById(R.id.tabResource), 1))
        await { names(grid(main.get(), 1)).isNotEmpty() }
        tap(grid(main.get(), 1).getChildAt(0))
        // Built from the exact intent the tap started, so the extras (the id) are the ones Home
        // sent.
        Robolectric.buildActivity(DetalisActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
    }

    /** Opens 山河小城 from Home, plays its episode at position for 5 s and leaves; gives the history rows. */
    private fun watch(position: Int): List<YXHistoryRecordModel> {
        val before = Screens.io { Screens.history().getAllRecords() }
        val detail = openFromHome()
        val episodes = detail.get().findViewById<RecyclerView>(R.id.listVideo)
        // One row per episode of that first card.
        await { episodes.childCount == 3 }
        assertTrue(texts(detail.get().window.decorView).containsAll(listOf("山河小城", "8.2", "第1集", "第2集", "第3集")))
        tap(episodes.getChildAt(position))
        Player.showSurfaces(detail.get().window.decorView)
        // Playback is awaited only after Player.showSurfaces has run on the decor view, polling
        // every 10 ms.
        await(stepMs = 10) { detail.get().findViewById<JzvdStd>(R.id.jz_video).state == Jzvd.STATE_PLAYING }
        // Five seconds of main-looper time are the span watched; the check below wants at least 5
        // 000 ms played.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertTrue(episodes.getChildAt(position).isSelected)
        // Pausing, stopping and destroying the activity is what the test expects to write the
        // history row.
        detail.pause().stop().destroy()
        await { Screens.io { Screens.history().getAllRecords() } != before }
        return Screens.io { Screens.history().getAllRecords() }
    }

    @Test
    fun playsAnEpisodeAndRecordsIt() {
        // Position 1 is the second episode, so the single row must hold tvId 201, playName 第2集 and
        // duration Player.DURATION_MS.
        val first = watch(1).single()
        assertEquals(listOf("201", "第2集", Player.DURATION_MS.toLong()), listOf(first.tvId, first.playName, first.duration))
        assertTrue(first.playDuration in 5_000 until first.duration)
        // Watching another episode of the same show must replace the row, not add one, so single()
        // holds again with the third episode and a timestamp no earlier.
        val second = watch(2).single()
        assertEquals("第3集", second.playName)
        assertTrue(second.timeStamp >= first.timeStamp)
    }

    @Test
    fun failedFetchLeavesScreenUsable() {
        val intent = Intent(main.get(), DetalisActivity::class.java).putExtra("id", "999")
        val detail = Robolectric.buildActivity(DetalisActivity::class.java, intent).setup().get()
        // Half a second of real time lets the fetch for id 999 come back, and the idle then runs
        // what it posted.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertEquals(0, detail.findViewById<RecyclerView>(R.id.listVideo).childCount)
        tap(detail.findViewById(R.id.ivBack))
        assertTrue(detail.isFinishing)
    }
}
