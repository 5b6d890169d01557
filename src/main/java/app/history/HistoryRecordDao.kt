/*
 * Declares storage for watch-history records: look one up by tv id, insert, list all, fetch the
 * newest and clear. Every operation except deleteAll suspends.
 */
package app.history

import com.yx.play.db.model.YXHistoryRecordModel

/**
 * Watch history; HistoryRecordDaoImpl implements it over Room.
 */
interface HistoryRecordDao {
    suspend fun getByTvId(tvId: String?): YXHistoryRecordModel?

    fun deleteAll()

    suspend fun insert(model: YXHistoryRecordModel)

    suspend fun getAllRecords(): List<YXHistoryRecordModel>

    suspend fun getLatestRecord(): YXHistoryRecordModel?
}
