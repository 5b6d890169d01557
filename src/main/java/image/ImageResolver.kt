/*
 * Resolves a drawable by its resource name at runtime. getIdentifier returns 0 for a name it
 * cannot find, and that falls back to p_moren_img.
 */
package image

import com.blankj.utilcode.util.Utils
import com.zalnodex.com.R

/**
 * Looks a bundled drawable up by its name; an unknown name gives p_moren_img.
 */
object ImageResolver {
    fun getDrawableId(name: String): Int {
        val app = Utils.getApp()
        val id = app.resources.getIdentifier(name, "drawable", app.packageName)
        return if (id != 0) id else R.drawable.p_moren_img
    }
}
