/*
 * Holds visual settings for a view as mutable fields with defaults, so it is built empty and then
 * set field by field.
 */
package app.ui

import android.graphics.Color

class ViewStyle {
    var active = false
    var cornerRadius = 0f
    var radius = 0f
    var strokeWidth = 0f
    var alpha = 0.2f
    var opacity = 0f
    var startColor = Color.WHITE
    var borderColor = Color.WHITE
    var backgroundColor = Color.WHITE
    var textColor = Color.WHITE
    var shadowColor = Color.GRAY
    var offsetX = 0f
    var offsetY = 0f
    var letterSpacing = 0f
    /**
     * Unlike the zero defaults elsewhere, maxLines, iconRes, gravity, spanCount, fillColor and
     * trackColor default to -1.
     */
    var maxLines = -1
    var iconRes = -1
    var scale = 0f
    var rotation = 0f
    var lineSpacing = 0f
    var textSize = 0f
    var paddingLeft = 0f
    var paddingRight = 0f
    var paddingTop = 0f
    var marginLeft = 0f
    var marginRight = 0f
    var width = 0
    var height = 0
    var orientation = 0
    var duration = 0
    var gravity = -1
    var spanCount = -1
    var fillColor = -1
    var trackColor = -1
    var clickable = false
    var index = 0
    var itemCount = 0
    var offset = 0
    var visible = false

    constructor()
}
