/*
 * Room DAO that reads all or one qing_dan row, inserts parsed rows in bulk, and applies partial
 * updates.
 */
package com.yx.play.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.yx.play.db.model.QingDanModel
import com.yx.play.db.result.QingDanResult

/**
 * The love list; Room implements it. Blocking calls: callers run them off the main thread.
 */
@Dao
interface QingDanDao {
    @Query("SELECT * FROM qing_dan")
    fun getAll(): List<QingDanModel>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM qing_dan WHERE id = :id")
    fun getById(id: Long): QingDanModel?

    @Update(entity = QingDanModel::class)
    fun update(result: QingDanResult)

    /**
     * Rows whose id is 0 get generated keys; the whole list is inserted in one call.
     */
    @Insert
    fun insertAll(list: List<QingDanModel>)
}
