/*
 * One video row of the home recommendations; itemType is fixed at 1, and its id is a String,
 * unlike the Int ids of the other responses.
 */
package com.yx.play.api

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A video row of the home recommendation list (item type 1; headers are type 0).
 */
class RecommendItemResponse(
    var video_id: String = "",
    var vod_name: String = "",
    var vod_pic: String = "",
    var vod_remarks: String = "",
    var vod_douban_score: String = "0.0"
) : MultiItemEntity {
    override val itemType: Int
        get() = 1
}
