/*
 * One entry of a ranking list, with year, area, blurb, class and type fields beside the name and
 * poster.
 */
package com.yx.play.api

class RankItemResponse(
    var id: Int = 0,
    var vod_name: String = "",
    var vod_pic: String = "",
    var vod_year: String = "",
    var type_id_1: Int = 0,
    var vod_area: String = "",
    var vod_blurb: String = "",
    var vod_class: String = "",
    var type_name: String = ""
)
