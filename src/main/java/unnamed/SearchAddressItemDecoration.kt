/*
 * Draws a line one dp thick under every row currently laid out in the list, painting in the list's
 * own canvas before the rows draw.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/** A thin line under each row of the address search's list. */
class SearchAddressItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = Color.rgb(0xE5, 0xE5, 0xE5) }
    /**
     * The display density is the number of pixels in one dp, so this makes the line one dp thick.
     */
    private val height = context.resources.displayMetrics.density

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // No item offset is reserved, so the line starts at the row's bottom edge, in the
            // space of whatever follows the row.
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom + height, paint)
        }
    }
}
