/*
 * Gives the app's private image folder under filesDir.
 */
package picker

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * Where the app keeps its files.
 */
object StoragePaths {
    /** The app's image folder (made if missing), ending in "/". */
    fun getImageDir(): String {
        val dir = File(Utils.getApp().filesDir, "images")
        dir.mkdirs()
        // The trailing slash lets callers append a file name directly.
        return dir.path + "/"
    }
}
