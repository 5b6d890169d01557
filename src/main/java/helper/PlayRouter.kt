/*
 * Sends a video id to the detail screen through DetalisActivity's start function.
 */
package helper

import android.content.Context
import com.yx.play.activity.DetalisActivity

/**
 * Opens the detail and player screen for a video id; every list in the app goes through it.
 */
object PlayRouter {
    fun open(context: Context, id: String) {
        DetalisActivity.start(context, id)
    }
}
