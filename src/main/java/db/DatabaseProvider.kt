/*
 * Holds one Room database for the whole app. The companion's lazy instance creates the provider on
 * first access. The provider's own lazy field builds the database from the application context on
 * the first getDatabase call, and every later call returns that same object.
 */
package db

import androidx.room.Room
import com.blankj.utilcode.util.Utils
import com.yx.play.db.AppDataBase

/**
 * The app's one database, opened on first use with the application context.
 */
class DatabaseProvider private constructor() {
    private val appDataBase: AppDataBase by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first calls still build a single
        // database.
        Room.databaseBuilder(Utils.getApp(), AppDataBase::class.java, "yx_play.db").build()
    }

    fun getDatabase(): AppDataBase? = appDataBase

    companion object {
        val instance: DatabaseProvider by lazy { DatabaseProvider() }
    }
}
