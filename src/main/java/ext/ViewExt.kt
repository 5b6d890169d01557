/*
 * Provides small view helpers. bindTo makes a view binding an activity's content. gone and visible
 * switch a view's visibility. addDivider gives a RecyclerView spacing and paints it. Its item
 * decoration works out each item's gap in getItemOffsets and then fills that gap with the colour
 * in onDraw.
 */
package ext

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Sets the binding's root as the activity's content and returns the binding.
 */
fun <T : ViewBinding> T.bindTo(activity: Activity): T {
    activity.setContentView(root)
    return this
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Puts size px of the given colour between the items of a linear or grid list; includeEdge also
 * puts it around the outer edges (a linear list: after the last item).
 */
fun RecyclerView.addDivider(color: Int, size: Int, includeEdge: Boolean) {
    val paint = Paint().apply { this.color = color }
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val count = parent.adapter?.itemCount ?: 0
            when (val manager = parent.layoutManager) {
                is GridLayoutManager -> {
                    val spans = manager.spanCount
                    // The column is position modulo spanCount, which matches the real layout only
                    // when every item takes one span.
                    val column = position % spans
                    if (includeEdge) {
                        // With three spans and size 12, columns get left/right of 12/4, 8/8 and
                        // 4/12. Each inner gap then totals 12, and both outer edges get 12.
                        outRect.left = size - column * size / spans
                        outRect.right = (column + 1) * size / spans
                        // Only the first row gets a top gap. Every item gets a bottom gap, so rows
                        // are separated once and the last row also gets an edge.
                        if (position < spans) outRect.top = size
                        outRect.bottom = size
                    } else {
                        // With three spans and size 12, columns get left/right of 0/8, 4/4 and
                        // 8/0. The inner gaps are 12 and the outer edges are 0.
                        outRect.left = column * size / spans
                        outRect.right = size - (column + 1) * size / spans
                        if (position >= spans) outRect.top = size
                    }
                }
                is LinearLayoutManager -> {
                    // Every item except the last gets the gap. For example, with 4 items,
                    // positions 0 to 2 get size and position 3 gets 0, unless includeEdge is set.
                    val gap = if (includeEdge || position < count - 1) size else 0
                    if (manager.orientation == RecyclerView.HORIZONTAL) outRect.right = gap else outRect.bottom = gap
                }
            }
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val bounds = Rect()
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // The child's own edges mark the inner rectangle, and the decorated bounds mark
                // the outer one. The four rectangles below paint the ring between them, which is
                // exactly the offset space.
                val (left, top, right, bottom) = listOf(child.left, child.top, child.right, child.bottom).map { it.toFloat() }
                canvas.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), top, paint)
                canvas.drawRect(bounds.left.toFloat(), bottom, bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
                canvas.drawRect(bounds.left.toFloat(), top, left, bottom, paint)
                canvas.drawRect(right, top, bounds.right.toFloat(), bottom, paint)
            }
        }
    })
}
