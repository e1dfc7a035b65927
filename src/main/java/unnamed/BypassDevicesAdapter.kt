/*
 * Shows abnormal devices as plain text rows, one per device, built in code without a layout file.
 * The list passed to the constructor is the adapter's own store. updateData replaces that list's
 * contents in place and then redraws every row.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homearmed.protection.bean.AbnormalDeviceBean

/** The bypass page's rows: each abnormal device's name over its notice. */
class BypassDevicesAdapter(private val devices: ArrayList<AbnormalDeviceBean>) :
    RecyclerView.Adapter<BypassDevicesAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun updateData(list: List<AbnormalDeviceBean>) {
        /**
         * The copy is taken before clear so that passing this adapter's own list back in does not
         * leave it empty.
         */
        val copy = ArrayList(list)
        devices.clear()
        devices.addAll(copy)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px of padding on each
        // side.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        return Holder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = devices[position]
        holder.text.text = "${device.deviceName}\n${device.roomName}"
    }

    override fun getItemCount() = devices.size
}
