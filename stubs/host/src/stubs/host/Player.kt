/*
 * Stand-in for the phone's media decoder: under Robolectric the player's MediaPlayer is
 * ShadowMediaPlayer, which plays only the data sources it is told about. The run command and the
 * tests give it every play url of stubs/mediaserver/catalogue.json (the media server serves
 * sample.mp4 for each) with a fixed duration, and report the first frame rendered as soon as
 * playback starts. Robolectric draws nothing, so no TextureView gets a surface by itself:
 * showSurfaces stands in for the phone's display and hands them one.
 */
package stubs.host

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonParser
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

object Player {
    const val DURATION_MS = 60_000

    /** Robolectric clears these between tests, so each test (and the run) calls this first. */
    fun registerPlayUrls() {
        val catalogue = JsonParser().parse(File("stubs/mediaserver/catalogue.json").readText()).asJsonObject
        for (title in catalogue.getAsJsonArray("titles")) {
            for (episode in title.asJsonObject.getAsJsonArray("vod_play_list")) {
                val url = episode.asJsonObject.get("url").asString
                val info = ShadowMediaPlayer.MediaInfo(DURATION_MS, 0)
                // A phone's decoder reports the first rendered frame as soon as playback starts (1 ms
                // in: the shadow fires only events after the position it starts from).
                info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info)
            }
        }
    }

    /** Gives each TextureView under view a surface, as the display does once the view is drawn. */
    fun showSurfaces(view: View) {
        if (view is TextureView && view.isAttachedToWindow) {
            // Each call hands over a new SurfaceTexture and never reports the old one destroyed,
            // whereas a phone's TextureView reports one surface until that surface is destroyed.
            view.surfaceTextureListener?.onSurfaceTextureAvailable(SurfaceTexture(false), view.width, view.height)
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { showSurfaces(view.getChildAt(it)) }
    }
}
