package com.yx.play.api

/**
 * A filter entry; isSelect is local UI state and is not sent by the server.
 */
class CategoryType(
    var id: Int = 0,
    var name: String = "",
    var isSelect: Boolean = false
)
