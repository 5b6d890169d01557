/*
 * One video in a category listing: its id, name, poster, remarks and score.
 */
package com.yx.play.api

class CategoryListItemResponse(
    var id: Int = 0,
    var vod_name: String = "",
    var vod_pic: String = "",
    var vod_remarks: String = "",
    // A decimal string such as "7.5"; "0.0" means no score.
    var vod_douban_score: String = "0.0"
)
