/*
 * Shows a list of LinePushDeviceBean rows, each with a name, an icon loaded from the bean's icon
 * string and an optional remove button. Assigning either the devices list or the removable flag
 * triggers a full notifyDataSetChanged, so every visible row is rebound. When removable is true,
 * tapping a row's remove icon reports the row view, the bound position and the bean to the
 * listener. setOnItemClickListener must be called before a remove icon can be tapped.
 */
package com.tuya.smart.message.base.adapter.line

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

import unnamed.IdRes
import unnamed.LayoutRes2

class LineDeviceManagerAdapter(private val context: Context?, private val recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only through setOnItemClickListener and read only inside the remove-icon click handler.
     */
    private lateinit var itemClickListener: LineDeviceManagerAdapter.OnItemClickListener

    /**
     * Turns the remove icon on or off for every row at once; the setter redraws the whole list so
     * each row picks up the change.
     */
    var removable: Boolean = false
        set(value) {
            field = value
            super.notifyDataSetChanged()
        }

    /**
     * Only assigning a new list triggers a refresh; changing the contents of the current list in
     * place does not notify the RecyclerView.
     */
    var devices: List<LinePushDeviceBean> = ArrayList()
        set(value) {
            field = value
            super.notifyDataSetChanged()
        }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no devices there are no rows, so this guard only skips binding in that case.
        if (!devices.isEmpty()) {
            val device = devices[position]
            val viewHolder = holder as DeviceViewHolder
            if (removable) {
                viewHolder.removeIcon.visibility = View.VISIBLE
                // The handler captures the position and bean at bind time; because both setters
                // rebind every row, the captured values follow each data change.
                viewHolder.removeIcon.setOnClickListener(View.OnClickListener {
                    ViewTrackerAgent.onClick(it)
                    itemClickListener.onItemClick(holder.itemView, position, device)
                })
            } else {
                // Hiding the icon with GONE also frees its layout space, so the name and icon fill
                // the row.
                viewHolder.removeIcon.visibility = View.GONE
            }
            viewHolder.nameView.text = device.name
            // The icon string is parsed as a URI and handed to the ImageView to load.
            val uri = Uri.parse(device.icon)
            viewHolder.iconView.setImageURI(uri)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes2.personal_item_line_device, parent, false)
        return DeviceViewHolder(view)
    }

    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val removeIcon: ImageView = itemView.findViewById(IdRes.iv_line_device_remove)
        val iconView: ImageView = itemView.findViewById(IdRes.iv_line_device_icon)
        val nameView: TextView = itemView.findViewById(IdRes.tv_line_device_name)

    }

    interface OnItemClickListener {
        fun onItemClick(view: View, pos: Int, bean: LinePushDeviceBean)
    }
}
