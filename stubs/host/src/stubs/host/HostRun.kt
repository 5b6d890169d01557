/*
 * Stand-in for the phone that hosts the app: runs the manifest's launcher activity under
 * Robolectric (with the stand-in servers it reaches), follows it to the next screen and prints what
 * each page of the screen shows.
 * Started by the README's run command (mvn test -Dtest=HostRun); not part of the test suite.
 */
package stubs.host

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HostRun {
    @Test
    fun run() {
        Servers.media
        Servers.ads
        Player.registerPlayUrls()
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var activity: Activity = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        // The launcher shows a splash ad from the stand-in ad server before it moves on.
        var next = nextStarted(activity, 20_000)
        print(activity)
        while (next != null) {
            // Robolectric only records the intent the last screen started. A phone would launch
            // that activity and pause and stop the previous one. Here the run builds and sets up
            // the next activity itself, and the previous one is left resumed.
            activity = Robolectric.buildActivity(
                Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            settle(activity)
            print(activity)
            val tabs = (0..9).mapNotNull { i ->
                activity.resources.getIdentifier("tab$i", "id", context.packageName).takeIf { it != 0 }
                    ?.let { activity.findViewById<View>(it) }
            }
            tabs.forEachIndexed { i, tab ->
                tab.performClick()
                settle(activity)
                println("-- page $i")
                print(activity)
            }
            next = nextStarted(activity, 0)
        }
    }

    /** Idles the main looper until the activity starts another one, for up to waitMs. */
    private fun nextStarted(activity: Activity, waitMs: Long): Intent? {
        val end = System.currentTimeMillis() + waitMs
        while (true) {
            ShadowLooper.idleMainLooper()
            val next = shadowOf(activity).nextStartedActivity
            if (next != null || System.currentTimeMillis() >= end) return next
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until the screen's texts stop changing (network answers), 5 s at most. */
    private fun settle(activity: Activity) {
        val end = System.currentTimeMillis() + 5_000
        var last = emptyList<String>()
        var still = 0
        while (still < 20 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
            val now = texts(activity.window.decorView)
            still = if (now == last) still + 1 else 0
            last = now
        }
    }

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    companion object {
        /** The texts a view shows, in layout order (the tests read screens with it too). */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
