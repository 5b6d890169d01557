/*
 * Checks the content-ad entry point under Robolectric by recording what a host listener hears.
 * show initialises the SDK, builds a real FragmentActivity with a container that has a generated
 * id, and hands a Host to showContentAd. The Host records each callback name in arrival order.
 * When the page loads, it commits the page's fragment into that container, which lets the page's
 * enter and video callbacks follow. Each test polls with await until the callback it needs has
 * arrived, then compares the recorded sequence or calls the page's own methods.
 */
package com.rh.sdk.lib

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.rh.sdk.model.itemData.ContentItem
import com.rh.sdk.model.itemData.ContentPage
import com.symetia.sdk.adlistener.ContentAdListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.await
import testing.initSdk

@RunWith(RobolectricTestRunner::class)
class ContentAdTest {
    /** A host that shows the loaded page's fragment in its container and keeps what it heard. */
    private class Host(val activity: FragmentActivity, val container: FrameLayout) : ContentAdListener {
        /**
         * Callback names in arrival order; tests compare the whole list, so an extra or reordered
         * callback fails them.
         */
        val calls = mutableListOf<String>()
        /**
         * Set only by onLoaded; the tests reach the page through it after a video has started.
         */
        var page: ContentPage<*>? = null
        var started: ContentItem? = null
        override fun onADError(code: Int, message: String, detail: String) { calls += "error $code" }
        override fun onLoaded(contentPage: ContentPage<*>) {
            calls += "loaded"
            page = contentPage
            // commitNow attaches the fragment synchronously inside onLoaded, so the page is in the
            // container when its own callbacks begin; without the commit, started would stay null
            // and the awaits below would not be met.
            activity.supportFragmentManager.beginTransaction()
                .replace(container.id, contentPage.fragment as Fragment).commitNow()
        }
        override fun onPageEnter(contentItem: ContentItem) { calls += "pageEnter" }
        override fun onPageLeave(contentItem: ContentItem) { calls += "pageLeave" }
        override fun onPagePause(contentItem: ContentItem) { calls += "pagePause" }
        override fun onPageResume(contentItem: ContentItem) { calls += "pageResume" }
        override fun onVideoPlayCompleted(contentItem: ContentItem) { calls += "videoCompleted" }
        override fun onVideoPlayError(contentItem: ContentItem) { calls += "videoError" }
        override fun onVideoPlayPaused(contentItem: ContentItem) { calls += "videoPaused" }
        override fun onVideoPlayResume(contentItem: ContentItem) { calls += "videoResume" }
        override fun onVideoPlayStart(contentItem: ContentItem) {
            calls += "videoStart"
            started = contentItem
        }
    }

    private fun show(configId: String): Host {
        initSdk()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // replace looks the container up by id, so it needs a generated id before the activity
        // shows it.
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        return Host(activity, container).also { ContentAdEntry().showContentAd(activity, container, configId, it) }
    }

    @Test
    fun pageFragmentIsShownAndItsVideoEventsReachTheHost() {
        val host = show("content_1")
        // started is written only by onVideoPlayStart, so this waits for the first item's video to
        // start.
        await { host.started != null }
        assertEquals(listOf("loaded", "pageEnter", "videoStart"), host.calls)
        // The fragment's view is the container's first child and must be attached to the window,
        // not just created.
        assertTrue(host.container.getChildAt(0).isAttachedToWindow)
        // The first item of the page is content, not an ad.
        assertEquals(ContentPage.MaterialType.CONTENT, host.started!!.materialType)
        // After a refresh, the test waits both for a completed video and for onVideoPlayStart to
        // report an item at position 1, which means a second item started after the first.
        host.page!!.tryToRefresh()
        await { "videoCompleted" in host.calls && host.started!!.position == 1 }
    }

    @Test
    fun aLeaveClickReachesTheHost() {
        val host = show("content_1")
        await { host.started != null }
        var left = false
        host.page!!.clickToLeave(object : ContentPage.LeaveListener {
            override fun onPageLeaveClick() {
                left = true
            }
        })
        // clickBack must return true, and by then the leave listener registered just above must
        // have been called.
        assertTrue(host.page!!.clickBack())
        assertTrue(left)
    }

    @Test
    fun noAdIsAnError() {
        val host = show("content_none")
        await { host.calls.isNotEmpty() }
        // An unconfigured placement gives exactly one callback, the error with code 2002, and no
        // loaded or page event.
        assertEquals(listOf("error 2002"), host.calls)
    }
}
