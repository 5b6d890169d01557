/*
 * Decides, per gesture, whether an ancestor ViewPager2 may take the touch stream away from the
 * wrapped list. It stores where the gesture started, then compares later moves with the touch slop
 * and the child's ability to scroll.
 */
package com.yx.play.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Wraps a horizontal list inside a ViewPager2 page: while the list can still scroll the way the
 * finger moves, the pager does not take the gesture.
 */
class NestedScrollableHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    /**
     * Walks up the view parents to the nearest ViewPager2, or null if there is none.
     */
    private val parentPager: ViewPager2?
        get() {
            var ancestor = parent as? android.view.View
            while (ancestor != null && ancestor !is ViewPager2) ancestor = ancestor.parent as? android.view.View
            return ancestor as? ViewPager2
        }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val child = if (childCount > 0) getChildAt(0) else null
        // Only the first child is checked, and only when the pager pages horizontally.
        if (child != null && parentPager?.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            if (e.action == MotionEvent.ACTION_DOWN) {
                initialX = e.x
                initialY = e.y
                // Claims the gesture at once, so no parent can intercept before the direction is
                // known.
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                val dx = e.x - initialX
                val dy = e.y - initialY
                // Nothing changes until the finger has moved beyond the slop on either axis.
                if (dx.absoluteValue > touchSlop || dy.absoluteValue > touchSlop) {
                    // A mostly vertical move, or one the list cannot follow, goes to the parents.
                    val own = dx.absoluteValue > dy.absoluteValue && child.canScrollHorizontally(-dx.sign.toInt())
                    // Example: dx = +30 and dy = 5 is horizontal, and a finger moving right needs
                    // canScrollHorizontally(-1); at the list's left edge that is false, so the
                    // pager may take over.
                    parent.requestDisallowInterceptTouchEvent(own)
                }
            }
        }
        // The host never intercepts the stream itself; it only tells its parents whether they may.
        return super.onInterceptTouchEvent(e)
    }
}
