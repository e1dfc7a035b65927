/*
 * Shows a fixed list of DeviceHelpData rows in a RecyclerView, each with a device name and an icon
 * from the item_single layout. onCreateViewHolder inflates a row. onBindViewHolder passes the item
 * to SingleItemViewHolder.bind and then sets the row's bottom spacing. Tapping a row builds a
 * Bundle and routes it to the "helpCenter" target through UrlRouter. The list comes in through the
 * constructor and is only read here, so getItemCount is always its size.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.ui.data.DeviceHelpData
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.common.ktx.imageviewktx.loadImage

/**
 * 设备帮助列表适配器，点击条目跳转帮助中心
 */
class DeviceHelperItemAdapter(private val deviceList: List<DeviceHelpData>) :
    RecyclerView.Adapter<DeviceHelperItemAdapter.SingleItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_single, parent, false)
        return SingleItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: SingleItemViewHolder, position: Int) {
        holder.bind(deviceList[position])
        // Every row except the last gets a 10dp bottom margin. The last row's margin is reset to 0,
        // so a recycled holder does not keep the margin it had before.
        if (position < (deviceList.size - 1)) {
            val layoutParams = holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.bottomMargin = 10.dp()
            holder.itemView.layoutParams = layoutParams
        } else {
            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 0
        }
    }

    override fun getItemCount(): Int = deviceList.size

    class SingleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tvDevName)
        private val iconView: ImageView = itemView.findViewById(R.id.ivIcon)

        /**
         * The item may be null: the name is then empty and loadImage gets null. The icon is set
         * VISIBLE on every bind, so a recycled row always shows its icon slot.
         */
        fun bind(data: DeviceHelpData?) {
            textView.text = data?.deviceName
            iconView.visibility = View.VISIBLE
            iconView.loadImage(data?.icon)
            // The listener is replaced on every bind, so a recycled holder opens the item it is
            // bound to now, not an earlier one.
            itemView.setOnClickListener{
                openHelpCenter(data, this, it)
            }
        }

        companion object {
            /**
             * The Bundle holds the device id as hdId, the fixed key "categorieLast", hdType 2 and
             * the device name as title. The context comes from the holder's itemView, and the view
             * argument is not read.
             */
            private fun openHelpCenter(data: DeviceHelpData?, holder: SingleItemViewHolder, view: View) {
                val bundle = Bundle()
                bundle.putString("hdId", data?.deviceId)
                bundle.putString("key", "categorieLast")
                bundle.putInt("hdType", 2)
                bundle.putString("title", data?.deviceName)
                UrlRouter.execute(UrlRouter.makeBuilder(holder.itemView.context, "helpCenter").putExtras(bundle))
            }
        }
    }
}
