/*
 * Binds a fixed list of settings rows to one inflated row layout, showing beside each title either
 * a value text or a switch, depending on the row's kind. The caller owns the list and its row
 * objects. The adapter reads each row's fields at bind time and reports taps through the callback,
 * leaving any change and rebind to the caller.
 */
package com.calverex.security.vas.setting.alarm_platform

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.vas.R
import com.calverex.security.vas.setting.alarm_platform.bean.ConfigItem

/**
 * The alarm platform settings' rows: each row's title with its value (in its colour) or its switch; a row that
 * is not visible takes no room. A tap hands the row and its position to [onItemClick].
 */
class PlatformSettingAdapter(
    private val items: List<ConfigItem>,
    private val onItemClick: (ConfigItem, Int) -> Unit
) : RecyclerView.Adapter<PlatformSettingAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_setting_title)
        val value: TextView = view.findViewById(R.id.tv_setting_value)
        val switch: Switch = view.findViewById(R.id.sw_setting)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_alarm_platform_setting, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Both visibility and height are reset on every bind, so a recycled holder that last
        // showed a hidden row shows again at its own size.
        holder.itemView.visibility = if (item.visible) View.VISIBLE else View.GONE
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            height = if (item.visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        }
        holder.title.text = item.title
        when (item) {
            is ConfigItem.SetItem -> {
                // Each branch sets the visibility of both the switch and the value, since the
                // holder may last have shown the other kind of row.
                holder.switch.visibility = View.GONE
                holder.value.visibility = View.VISIBLE
                holder.value.text = item.value
                // A null colour falls back to the opaque grey given here.
                holder.value.setTextColor(Color.parseColor(item.valueColor ?: "#FF9E9E9E"))
            }
            is ConfigItem.SwitchItem -> {
                holder.value.visibility = View.GONE
                holder.switch.visibility = View.VISIBLE
                // Only status 1 checks the switch; 0 or any other number shows it off.
                holder.switch.isChecked = item.switchStatus == 1
            }
        }
        // The position is read when the tap happens, so it follows any moves since binding. It is
        // RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
        holder.itemView.setOnClickListener { onItemClick(item, holder.bindingAdapterPosition) }
    }
}
