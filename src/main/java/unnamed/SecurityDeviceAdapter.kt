/*
 * Builds each row in code: a check box carrying the device name takes the spare width, and a
 * handle glyph at the end starts a drag through the ItemTouchHelper given to attachTouchHelper.
 * Ticking or clearing a box moves the device inside the shared items list and redraws the whole
 * list, so the order the page reads back from items is the order shown.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.armed.bean.SecurityDeviceUiBean

/**
 * The favourite device edit page's rows: a device's name with its favourite box, and a handle
 * that starts dragging the row. Checking a device puts it last among the favourites; clearing it
 * puts it first among the others, so the favourites stay one block ahead.
 */
class SecurityDeviceAdapter(val items: MutableList<SecurityDeviceUiBean>) :
    RecyclerView.Adapter<SecurityDeviceAdapter.Holder>() {

    /**
     * Null until attachTouchHelper runs; a press on a handle before then starts no drag.
     */
    private var touchHelper: ItemTouchHelper? = null

    class Holder(row: LinearLayout, val favorite: CheckBox, val handle: TextView) : RecyclerView.ViewHolder(row)

    fun attachTouchHelper(helper: ItemTouchHelper) {
        touchHelper = helper
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.setPadding(48, 24, 48, 24)
        val favorite = CheckBox(parent.context)
        row.addView(favorite, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val handle = TextView(parent.context)
        handle.text = "\u2261"
        handle.textSize = 22f
        row.addView(handle)
        val holder = Holder(row, favorite, handle)
        handle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                touchHelper?.startDrag(holder)
            }
            // Returning false leaves the event to the handle's own touch handling.
            false
        }
        return holder
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = items[position]
        // Cleared before isChecked is set, otherwise binding a recycled row would fire the
        // previous device's listener and move that device.
        holder.favorite.setOnCheckedChangeListener(null)
        holder.favorite.text = device.device.name
        holder.favorite.isChecked = device.isFavorite
        holder.favorite.setOnCheckedChangeListener { _, checked ->
            val from = items.indexOf(device)
            items.removeAt(from)
            device.isFavorite = checked
            items.add(items.count { it.isFavorite }, device)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size
}
