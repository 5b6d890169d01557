/*
 * Helpers that the play-app screen tests share. start brings up the media server, registers
 * Player's play URLs, initializes Utils, empties the history table and builds a set-up
 * MainActivity. Tests call it from a field, so each one begins with an empty history. Database
 * calls go through io, which blocks the caller until the DAO call on Dispatchers.IO returns. The
 * view helpers find pages by their "f<position>" fragment tags, read texts through HostRun, and
 * tap only after a one-second idle.
 */
package com.yx.play

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.CommonTabLayout
import com.yx.play.api.CategoryListItemResponse
import com.zalnodex.com.R
import com.blankj.utilcode.util.Utils
import com.yx.play.activity.DetalisActivity
import com.yx.play.activity.MainActivity
import com.yx.play.db.model.YXHistoryRecordModel
import db.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.host.HostRun
import stubs.host.Player
import stubs.host.Servers
import java.util.concurrent.TimeUnit

/** What the screen tests share: the stand-ins, an empty history, waiting, reading and tapping. */
object Screens {
    fun start(): ActivityController<MainActivity> {
        Servers.media
        Player.registerPlayUrls()
        Utils.init(RuntimeEnvironment.getApplication())
        // The table is cleared before the activity is built, so screens that read history when
        // they are created see it empty.
        io { history().deleteAll() }
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    fun history() = DatabaseProvider.instance.getDatabase()!!.historyDao()

    /**
     * runBlocking on Dispatchers.IO runs the database work off the calling thread while the caller
     * still waits for its result.
     */
    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Inserts a row titled "片" plus the id, with episode "第1集", duration and played time in ms,
     * and time as its timestamp; id 101 is shown as "片101-第1集".
     */
    fun record(id: String, time: Long, duration: Long, played: Long) =
        io { history().insert(YXHistoryRecordModel(id, "片$id", "", "", duration, played, "第1集", time)) }

    /** A tap a second after the last one, past the screens' double-tap guards. */
    fun tap(view: View) {
        // The clock advance comes before the click, and idling after it runs whatever the click
        // posted to the main looper.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    fun tab(activity: Activity, index: Int) {
        // Tab views are looked up by the resource name tab<index> at run time, so index must match
        // an existing id name.
        tap(activity.findViewById(activity.resources.getIdentifier("tab$index", "id", activity.packageName)))
    }

    fun texts(view: View) = HostRun.texts(view)

    /** The tab at index of a CommonTabLayout (its tab container's child, which takes the tap). */
    fun tabOf(tabs: CommonTabLayout, index: Int): View = (tabs.getChildAt(0) as ViewGroup).getChildAt(index)

    /** The id of the detail screen that activity started last (fails if it started another). */
    fun openedDetail(activity: Activity): String? {
        // nextStartedActivity also takes the intent off the shadow's queue, so a second call sees
        // the next one.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DetalisActivity::class.java.name, next.component?.className)
        return next.getStringExtra("id")
    }

    /** The page MainActivity's pager (or a fragment's own pager) shows at position. */
    fun page(manager: FragmentManager, position: Int): Fragment = manager.findFragmentByTag("f$position")!!

    /** The grid of Home's category page at position. */
    fun grid(main: MainActivity, position: Int): RecyclerView =
        page(page(main.supportFragmentManager, 0).childFragmentManager, position).requireView().findViewById(R.id.rvContent)

    /**
     * Every item in the adapter's data must be a CategoryListItemResponse; any other item type
     * makes the cast throw.
     */
    fun names(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as CategoryListItemResponse).vod_name }

    /** The texts of each row the list shows, empty view included. */
    fun rows(list: RecyclerView): List<List<String>> = (0 until list.childCount).map { texts(list.getChildAt(it)) }
}
