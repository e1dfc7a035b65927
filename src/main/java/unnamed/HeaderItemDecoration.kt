/*
 * A row decoration that makes room above chosen rows and paints one shared header view there. For
 * each row, getItemOffsets asks headerAt and, for a header row, measures the view to the list's
 * full width and uses that height as the top offset. onDraw repeats the check for each visible
 * child and draws the view shifted into that gap. The view is measured and laid out again on every
 * call.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [headerView] above each row whose adapter position [isHeader] accepts, in room made
 * above that row.
 */
open class HeaderItemDecoration(
    private val headerView: View,
    private val isHeader: (Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    private fun headerAt(parent: RecyclerView, child: View, state: RecyclerView.State): Boolean {
        val position = parent.getChildAdapterPosition(child)
        // Rows being removed or not yet bound report NO_POSITION, and the itemCount check keeps
        // isHeader from seeing a position past the adapter's current size.
        return position != RecyclerView.NO_POSITION && position < state.itemCount && isHeader(position)
    }

    private fun measure(parent: RecyclerView): Int {
        val width = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        headerView.measure(width, height)
        headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
        return headerView.measuredHeight
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, if (headerAt(parent, view, state)) measure(parent) else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (headerAt(parent, child, state)) {
                val height = measure(parent)
                c.save()
                // For example, a child whose top is at 300 px with a 48 px header gets the header
                // drawn from y 252 to 300, inside the reserved offset.
                c.translate(0f, (child.top - height).toFloat())
                headerView.draw(c)
                c.restore()
            }
        }
    }
}
