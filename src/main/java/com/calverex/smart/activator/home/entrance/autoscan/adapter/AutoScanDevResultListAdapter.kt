/*
 * Shows scanned devices as one row of icons sized to fit the screen width. The row length is
 * measured once, when the adapter is built. When more devices exist than fit, only that many cells
 * are shown, and the last cell shows the total device count instead of an icon. Callers replace
 * the whole list through notifyDeviceChanged or empty it through clearDevices, and both calls
 * redraw every cell.
 */
package com.calverex.smart.activator.home.entrance.autoscan.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.dimencompat.R
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.utils.activatorLog
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth

class AutoScanDevResultListAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var devices = listOf<ThingActivatorScanDeviceBean>()

    /**
     * Computed once at construction, so a later change in screen width does not change how many
     * cells appear.
     */
    private val singleLineLimit = measureDisplayLimit(context)

    private fun measureDisplayLimit(context: Context): Int {
        val availableWidth =
            context.getScreenWidth() - context.resources.getDimension(R.dimen.j);
        val itemMargin = context.resources.getDimension(R.dimen.T)
        val itemWidth = context.resources.getDimension(R.dimen.A)
        // The division is truncated, so a partial cell is dropped. For example, a usable width of
        // 1020 px with 120 px items and 20 px margins gives 1020 / 140 = 7.28, so 7 cells.
        val itemCount = (availableWidth / (itemWidth + itemMargin)).toInt()
        activatorLog("measureDisplayLimitSize = $itemCount")
        return itemCount
    }

    private fun resolveViewType(position: Int): Int {
        // Only the last visible slot becomes the count type (13), and only when the list
        // overflows. With a limit of 7 and 10 devices, position 6 is type 13. With exactly 7
        // devices, every position is type 12.
        val viewType = if (devices.size > singleLineLimit && position + 1 == singleLineLimit) {
            13
        } else {
            12
        }
        return viewType
    }

    override fun getItemCount(): Int {
        // Caps the row at the limit, so devices past it are never bound and appear only in the
        // count cell's number.
        val itemCount = if (devices.size <= singleLineLimit) devices.size else singleLineLimit
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        return resolveViewType(position)
    }

    fun clearDevices() {
        devices = emptyList();
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 13 && holder is AutoScanDevNumTextViewHolder) {
            // The number is the size of the whole list, not of the hidden remainder: 10 devices
            // show "10", and 150 show "99+".
            val text = if (devices.size > 99) "99+" else devices.size.toString()
            holder.countText?.text = text
        } else if (holder is AutoScanDevViewHolder) {
            val scanDevice = devices[position]
            val icon = scanDevice.getIcon()
            // With no icon URL, Bluetooth devices get a fallback image and other devices get the
            // default device image.
            if (TextUtils.isEmpty(icon)) {
                // Clearing the Glide request first stops an earlier load on this recycled view
                // from finishing later and replacing the fallback image.
                holder.iconView?.let { Glide.with(context).clear(it) }
                if (scanDevice.scanDeviceTypeList.contains(ThingActivatorScanType.BLUETOOTH)) {
                    holder.iconView?.setImageResource(com.calverex.smart.activator.home.entrance.R.drawable.c);
                } else {
                    holder.iconView?.setImageResource(com.calverex.smart.activator.home.entrance.R.drawable.e)
                }
            } else {
                Glide.with(context).load(icon)
                    .placeholder(com.calverex.smart.activator.home.entrance.R.drawable.e)
                    .error(com.calverex.smart.activator.home.entrance.R.drawable.e)
                    .into(holder.iconView!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 13) {
            val view =
                LayoutInflater.from(context).inflate(com.calverex.smart.activator.home.entrance.R.layout.j, parent, false)
            AutoScanDevNumTextViewHolder(view!!)
        } else {
            val view =
                LayoutInflater.from(context).inflate(com.calverex.smart.activator.home.entrance.R.layout.z, parent, false)
            AutoScanDevViewHolder(view!!)
        }
    }


    fun notifyDeviceChanged(list: List<ThingActivatorScanDeviceBean>) {
        val beforeDataOverLimit = devices.size > singleLineLimit - 1
        activatorLog("notifyDeviceChanged : singleLineLimit = $singleLineLimit,beforeDataOverLimit = $beforeDataOverLimit" +
                " ,listSize = ${list.size}")
        // The list is stored by reference. The full redraw lets the count cell appear or vanish
        // when the size crosses the limit.
        devices = list
        notifyDataSetChanged()
    }

    /**
     * item holder
     */
    class AutoScanDevViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView? = itemView.findViewById(com.calverex.smart.activator.home.entrance.R.id.t)
    }

    /**
     * item holder
     */
    class AutoScanDevNumTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val countText: TextView? = itemView.findViewById<TextView>(com.calverex.smart.activator.home.entrance.R.id.R)
    }

    companion object
}
