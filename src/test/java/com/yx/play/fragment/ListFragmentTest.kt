/*
 * Checks a list screen of memory entries, which seeds its table and shows progress per category,
 * together with QingDanDetalisActivity, which edits one entry. startList hosts ListFragment in a
 * bare FragmentActivity. io reads rows straight from the Room database on a worker thread, and the
 * progress texts on screen are compared with what expectedProgress computes from those rows. The
 * detail tests click through the date picker and the image selector callback, then read the saved
 * row back.
 */
package com.yx.play.fragment

import testing.await
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.yx.play.activity.QingDanDetalisActivity
import com.yx.play.db.model.QingDanModel
import com.zalnodex.com.R
import db.DatabaseProvider
import picker.StoragePaths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ListFragmentTest {
    /**
     * Pairs each category name with the view that shows its progress. This order fixes the order
     * of both expectedProgress and shownProgress.
     */
    private val categories = listOf("爱的初体验" to R.id.tvLoveTrialProgress, "享受慢时光" to R.id.tvSlowTimeProgress,
        "挑战不可能" to R.id.tvChallengeProgress, "爱的高光时刻" to R.id.tvHighlightProgress)

    /** Room refuses the main thread, which the test runs on. */
    private fun <T> io(block: () -> T): T {
        var result: T? = null
        // join waits for the thread to finish, so its write to result is complete and visible
        // before result is read.
        thread { result = block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Every row of the qingDan table, read through io because Room rejects queries on the main
     * thread.
     */
    private fun rows() = io { DatabaseProvider.instance.getDatabase()!!.qingDanDao().getAll() }

    private fun startList(): ActivityController<FragmentActivity> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // commitNow adds the fragment at once, so its views exist as soon as this line returns.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, ListFragment()).commitNow()
        // Waits until the total progress text is set, moving the looper clock 1000 ms each round
        // so that delayed posts also run.
        await(stepMs = 1000) { text(controller.get(), R.id.tvTotalProgress).isNotEmpty() }
        return controller
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The progress texts the rows give: each category's done/total, then the sum over 100. */
    private fun expectedProgress(rows: List<QingDanModel>): List<String> {
        val perCategory = categories.map { (name, _) -> rows.filter { it.contentType == name } }
        // A category with 3 rows, one of them with a time, gives "1/3". The last entry counts
        // every row with a time against a fixed 100, for example "1/100", not against the row
        // count. A row whose contentType matches none of the four names counts only in that total.
        return perCategory.map { list -> "${list.count { it.time.isNotEmpty() }}/${list.size}" } +
            "${rows.count { it.time.isNotEmpty() }}/100"
    }

    /**
     * Reads the same five texts in the same order as expectedProgress.
     */
    private fun shownProgress(activity: android.app.Activity) =
        categories.map { text(activity, it.second) } + text(activity, R.id.tvTotalProgress)

    @Test
    fun seedsOnceAndShowsProgress() {
        // The list is started twice; the table still holding exactly 12 rows shows that the second
        // start seeded nothing more.
        startList()
        val host = startList().get()
        val rows = rows()
        assertEquals(12, rows.size)
        assertEquals(expectedProgress(rows), shownProgress(host))
    }

    @Test
    fun savedMemoryUpdatesItsTileOnReturn() {
        val controller = startList()
        val host = controller.get()
        val grid = host.findViewById<RecyclerView>(R.id.rvLoveTrial)
        // Picks the first tile that has no time yet, so saving it gives it a time and changes the
        // done counts.
        val position = (grid.adapter as BaseBinderAdapter).data.indexOfFirst { (it as QingDanModel).time.isEmpty() }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The list is paused before the detail screen opens, so the later resume is a real return
        // through the lifecycle.
        controller.pause()
        // The detail screen is built from the intent the tile click started, so it gets whatever
        // extras the list put in that intent.
        val detail = Robolectric.buildActivity(QingDanDetalisActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        await(stepMs = 1000) { text(detail, R.id.tvTitle).isNotEmpty() }
        // The date and text are set straight on the views, skipping the picker; the successful
        // save shows it takes them from there.
        detail.findViewById<TextView>(R.id.tvTime).text = "2024-5-20"
        detail.findViewById<TextView>(R.id.tvContent).text = "那天下着雨"
        detail.findViewById<View>(R.id.ivSure).performClick()
        // Finishing marks a save that passed its checks; a refused save shows a toast and keeps
        // the screen open.
        await(stepMs = 1000) { detail.isFinishing }
        controller.resume()
        // The expected texts are recomputed from the database on each round, so the check follows
        // whatever the save wrote.
        await(stepMs = 1000) { shownProgress(host) == expectedProgress(rows()) }
    }

    @Test
    fun memoryWithNoRecordOpensEmpty() {
        Utils.init(RuntimeEnvironment.getApplication())
        // No intent extras are given, so there is no id and no row to load.
        val detail = Robolectric.buildActivity(QingDanDetalisActivity::class.java).setup().get()
        // Glide tags the image view once the screen has asked it for the picture.
        await(stepMs = 1000) { detail.findViewById<View>(R.id.ivQingDan).getTag(R.id.glide_custom_view_target_tag) != null }
        // The title stays empty when no row is loaded.
        assertEquals("", text(detail, R.id.tvTitle))
    }

    @Test
    fun saveChecksDateAndTextAndKeepsAPickedImage() {
        startList()
        // The first seeded row; its id goes in the "id" extra that the detail screen loads by.
        val id = rows().first().id
        val detail = Robolectric.buildActivity(QingDanDetalisActivity::class.java,
            android.content.Intent().putExtra("id", id)).setup().get()
        await(stepMs = 1000) { text(detail, R.id.tvTitle).isNotEmpty() }
        val save = detail.findViewById<View>(R.id.ivSure)
        save.performClick()
        // Saving before any date is picked is refused with a toast.
        assertEquals("请选择时间", latestToast())
        detail.findViewById<View>(R.id.tvTime).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months count from 0, so updateDate(2024, 4, 20) means 20 May. The
        // screen shows it as "2024-5-20", with the month plus one and no zero padding.
        picker.updateDate(2024, 4, 20)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the posted date-set callback before the text is read.
        ShadowLooper.idleMainLooper()
        assertEquals("2024-5-20", text(detail, R.id.tvTime))
        // Moves the clock on a second before the next save click, as MePagesTest does to get past
        // its click throttles.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        save.performClick()
        // With a date but no text, the save is refused again and the screen stays open.
        assertEquals("请写一句关于这段回忆的话吧", latestToast())
        assertFalse(detail.isFinishing)

        detail.findViewById<View>(R.id.ivQingDan).performClick()
        val picked = File.createTempFile("picked", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Clicking the image opens the selector. The test then plays the selector's result itself
        // by calling the listener now stored in its config, with one LocalMedia whose realPath is
        // a three-byte temp file.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = picked.path }))
        detail.findViewById<TextView>(R.id.tvContent).text = "山顶的风"
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        save.performClick()
        // This save passes both checks, so the screen finishes.
        await(stepMs = 1000) { detail.isFinishing }
        val saved = io { DatabaseProvider.instance.getDatabase()!!.qingDanDao().getById(id)!! }
        // The saved row has type "2" and the picked date. Its img path lies under StoragePaths'
        // image dir, ends in .png and holds the same three bytes as the picked file.
        assertEquals("2", saved.type)
        assertEquals("2024-5-20", saved.time)
        assertTrue(saved.img.startsWith(StoragePaths.getImageDir()) && saved.img.endsWith(".png"))
        assertTrue(File(saved.img).readBytes().contentEquals(byteArrayOf(1, 2, 3)))
    }
}
