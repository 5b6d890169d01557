/*
 * Checks the pages reached from MeFragment's rows, the feedback form and HomePopupWindow under
 * Robolectric. latestToast reads the newest toast's text and is shared, as internal, with
 * ListFragmentTest in this package. later moves the main looper's clock on by a second so that
 * click throttles let the next click through. Each test builds its own host activity, clicks
 * through it with performClick, then checks started intents, toasts, finishing state and
 * callbacks.
 */
package com.yx.play.fragment

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.yx.play.activity.AboutActivity
import com.yx.play.activity.FeedBackActivity
import com.yx.play.activity.TimeActivity
import com.yx.play.activity.XieyiActivity
import com.yx.play.dialog.HomePopupWindow
import com.zalnodex.com.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The text of the latest toast; utilcode's ToastUtils shows it in its own view. */
internal fun latestToast(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

@RunWith(RobolectricTestRunner::class)
class MePagesTest {
    /** Lets the 600 ms click throttles pass. */
    private fun later() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    @Test
    fun rowsOpenTheirPagesAndBackCloses() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its rows can be found right after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment()).commitNow()
        // A second passes before the first row click, so a throttle running from setup cannot drop
        // it.
        later()
        // Maps each row id to the activity its click must start.
        val pages = mapOf(R.id.timeLayout to TimeActivity::class.java, R.id.aboutLayout to AboutActivity::class.java,
            R.id.feedbackLayout to FeedBackActivity::class.java, R.id.xieyiLayout to XieyiActivity::class.java)
        for ((row, page) in pages) {
            host.findViewById<View>(row).performClick()
            // Each pass takes exactly the one intent its own click produced.
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(page.name, intent.component?.className)
            // The page is built from that same intent, so it gets any extras the row set.
            val opened: Activity = Robolectric.buildActivity(page, intent).setup().get()
            later()
            opened.findViewById<View>(R.id.ivBack).performClick()
            // The back icon must finish the page it sits on.
            assertTrue(opened.isFinishing)
        }
    }

    @Test
    fun feedbackNeedsText() {
        val page = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        later()
        // Submitting with an empty field must show the prompt toast and keep the page open.
        page.findViewById<View>(R.id.tvSure).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请输入评论", latestToast())
        assertFalse(page.isFinishing)
        page.findViewById<EditText>(R.id.etContent).setText("好用")
        // Waits out the throttle started by the first submit, so the second click is not dropped.
        later()
        page.findViewById<View>(R.id.tvSure).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("谢谢您的反馈意见", latestToast())
        // With text entered, submitting shows the thank-you toast and closes the page.
        assertTrue(page.isFinishing)
    }

    @Test
    fun popupRowRunsItsCallbackAndDismisses() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tapped = mutableListOf<String>()
        // Each item's callback appends its own title, so tapped records exactly which rows ran.
        val items = listOf("分享", "收藏").map { name ->
            HomePopupWindow.MoreItem().apply { title = name; callback = { tapped += name } }
        }
        val popup = HomePopupWindow(host)
        popup.showItems(items)
        popup.showPopupWindow()
        // Runs the posted work of showing the popup before isShowing is checked.
        ShadowLooper.idleMainLooper()
        assertTrue(popup.isShowing)
        val list = popup.contentView.findViewById<RecyclerView>(R.id.rvHomeMorePop)
        // The list is measured at exactly 600 px wide, unbounded in height, and laid out by hand.
        // This makes sure view holders exist before they are looked up by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 600, list.measuredHeight)
        // Position 1 is the second item, "收藏".
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // Only the tapped item's callback ran, and the row click also dismissed the popup.
        assertEquals(listOf("收藏"), tapped)
        assertFalse(popup.isShowing)
    }
}
