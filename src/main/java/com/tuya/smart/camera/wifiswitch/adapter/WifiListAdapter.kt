package com.tuya.smart.camera.wifiswitch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import com.tuya.smart.ipc.camera.ui.R

import unnamed.WifiSignalLevels

/**
 * Lists the scanned Wi-Fi networks; the last row is the manual-add entry.
 */
class WifiListAdapter(private val context: Context, private val beans: List<WifiValueBean>, private val listener: OnClickListener) : RecyclerView.Adapter<WifiListAdapter.ViewHolder>() {

    interface OnClickListener {
        fun onWifiClick(bean: WifiValueBean)
        fun onManualAddClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.camera_layout_wifi_list_item, parent, false))
    }

    // one extra row for the manual-add entry
    override fun getItemCount(): Int = beans.size + 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < beans.size) {
            // Rows below beans.size are networks; any other position is the manual-add row. A
            // level other than 1, 2 or 3 leaves whatever icon the recycled holder already showed.
            when (WifiSignalLevels.getSignalLevel(beans[position].signal)) {
                1 -> holder.signalIcon.setImageResource(R.drawable.camera_wifi_signal_1)
                2 -> holder.signalIcon.setImageResource(R.drawable.camera_wifi_signal_2)
                3 -> holder.signalIcon.setImageResource(R.drawable.camera_wifi_signal_3)
            }
            // Visibility is set every time because a recycled holder may come from the manual-add
            // row, which hides the icon.
            holder.signalIcon.visibility = View.VISIBLE
            holder.ssidText.text = beans[position].ssid
            // A new listener is set on each bind so a recycled row never keeps the callback of its
            // old position.
            holder.itemLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ViewTrackerAgent.onClick(v)
                    // The click reads beans[position] when it fires, so the list must not shrink
                    // while the rows stay on screen.
                    listener.onWifiClick(beans[position])
                }
            })

        } else {
            // The manual-add row has no network, so its signal icon is hidden.
            holder.signalIcon.visibility = View.GONE
            holder.ssidText.text = context.getString(R.string.ipc_settings_switch_wf_manual_add)
            holder.itemLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ViewTrackerAgent.onClick(v)
                    listener.onManualAddClick()
                }
            })
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val signalIcon: ImageView = itemView.findViewById(R.id.iv_item_signal)
        val ssidText: TextView = itemView.findViewById(R.id.tv_item_wifi_name)
        val itemLayout: RelativeLayout = itemView.findViewById(R.id.rl_wifi_item)
    }
}
