/*
 * A RecyclerView adapter that shows one row per device in the given list and, once addFootView has
 * been called, one extra footer row after them. Row positions index straight into the device list.
 * Any position past the list is the footer.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.sdk.bean.DeviceBean
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The gateway link page's list: one row a gateway (its icon and name) that hands the clicked
 * gateway on, and an optional footer view after the rows.
 */
class ElectionAdapter(
    private val context: Context,
    private val devices: List<DeviceBean>,
    private val onClick: (DeviceBean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var footView: View? = null

    fun addFootView(view: View) {
        footView = view
        // A full refresh is needed because the item count changes by one; calling this again
        // replaces the footer.
        notifyDataSetChanged()
    }

    /**
     * For example, 3 devices and a footer give 4 items: positions 0 to 2 are device rows and
     * position 3 is the footer.
     */
    override fun getItemCount(): Int = devices.size + if (footView == null) 0 else 1

    override fun getItemViewType(position: Int): Int = if (position < devices.size) TYPE_ITEM else TYPE_FOOT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_FOOT) {
            // The footer type only exists when footView is non-null, so the assertion holds here.
            return object : RecyclerView.ViewHolder(footView!!) {}
        }
        val view = LayoutInflater.from(context).inflate(R.layout.panel_item_election, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer row is bound with nothing.
        if (position >= devices.size) {
            return
        }
        val device = devices[position]
        holder.itemView.findViewById<TextView>(R.id.tv_device_name).text = device.name
        holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_gateway_icon).setImageURI(device.iconUrl)
        holder.itemView.setOnClickListener { onClick(device) }
    }

    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_FOOT = 1
    }
}
