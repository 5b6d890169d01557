/*
 * Room database holding the history-record and qing-dan entities at schema version 1; the history
 * DAO is a hand-written implementation built lazily on first call and then reused, while Room
 * supplies the qing-dan DAO.
 */
package com.yx.play.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.history.HistoryRecordDao
import app.history.HistoryRecordDaoImpl
import com.yx.play.db.dao.QingDanDao
import com.yx.play.db.model.QingDanModel
import com.yx.play.db.model.YXHistoryRecordModel

@Database(entities = [YXHistoryRecordModel::class, QingDanModel::class], version = 1, exportSchema = true)
abstract class AppDataBase : RoomDatabase() {
    private val historyDao: HistoryRecordDao by lazy { HistoryRecordDaoImpl(this) }

    fun historyDao(): HistoryRecordDao = historyDao

    abstract fun qingDanDao(): QingDanDao
}
