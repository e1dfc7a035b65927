/*
 * Shows a list of IgnoreDeviceBean entries in a RecyclerView, one full-width padded TextView per
 * entry showing the device name. Null entries show as blank rows. The adapter keeps and changes
 * the list it was constructed with.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.ui.bean.IgnoreDeviceBean

/** The bypass dialog's devices, one row a device with its name; an id with no device keeps an empty row. */
open class IgnoreDeviceDialogAdapter(private val rows: ArrayList<IgnoreDeviceBean?>) :
    RecyclerView.Adapter<IgnoreDeviceDialogAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun submitList(list: List<IgnoreDeviceBean?>) {
        /**
         * Copied before clear, so passing in the list that getData returns does not empty it
         * before addAll reads it.
         */
        val copy = ArrayList(list)
        rows.clear()
        rows.addAll(copy)
        /**
         * Rebinds every row, because no difference between the old and new lists is computed.
         */
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it show only after a notify
     * call.
     */
    fun getData(): List<IgnoreDeviceBean?> = rows

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // 12 dp in pixels, truncated by toInt. For example, density 2.75 gives 33 px.
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        return Holder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = rows[position]?.deviceName ?: ""
    }

    override fun getItemCount() = rows.size
}
