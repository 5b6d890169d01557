package com.yx.play.api

/**
 * One episode: its name (e.g. "第1集") and the url the player opens.
 */
class DetailsItemPlayResponse(
    var name: String = "",
    var url: String = ""
)
