/*
 * Plain adapter that shows a list of DeviceData through AIControlDeviceListItem holders, one
 * holder per entry, with no view types or diffing.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiItemSupportDevBinding
import com.calverex.smart.ai.aiassistant.ui.data.DeviceData

class AIDeviceControlListItemAdapter(data: List<DeviceData>) :
    RecyclerView.Adapter<AIControlDeviceListItem>() {
    /**
     * Holds the caller's list reference. Item count and binding both read it, so it must stay in
     * sync with what was last notified.
     */
    private var _items = data
    override fun getItemCount(): Int {
        return _items.size
    }

    override fun onBindViewHolder(holder: AIControlDeviceListItem, position: Int) {
        holder.bind(_items.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AIControlDeviceListItem {
        val binding =
            AiItemSupportDevBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AIControlDeviceListItem(binding)
    }

    /**
     * Swaps in the new list and redraws every row, because nothing is diffed.
     */
    fun updateData(newData: List<DeviceData>) {
        _items = newData
        notifyDataSetChanged()
    }
}
