package com.yx.play.api

/**
 * get_detail's payload: the title with its episodes in play order.
 */
class DetailsItemResponse(
    var id: Int = 0,
    var vod_name: String = "",
    var vod_pic: String = "",
    var vod_douban_score: String = "0.0",
    var vod_remarks: String = "",
    var vod_blurb: String = "",
    var vod_play_list: List<DetailsItemPlayResponse> = emptyList()
)
