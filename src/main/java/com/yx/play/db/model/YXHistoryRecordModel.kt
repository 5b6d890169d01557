package com.yx.play.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One watched video in yx_history; a later save of the same tvId replaces the row. duration and
 * playDuration are in ms.
 */
@Entity(tableName = "yx_history")
data class YXHistoryRecordModel(
    @PrimaryKey val tvId: String,
    val name: String?,
    val playUrl: String?,
    val imageUrl: String?,
    val duration: Long,
    val playDuration: Long,
    val playName: String?,
    val timeStamp: Long
)
