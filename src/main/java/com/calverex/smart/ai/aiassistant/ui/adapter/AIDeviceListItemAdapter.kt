/*
 * Shows at most maxItemCount device rows, plus a trailing "more" row when the list is longer.
 * getItemCount and getItemViewType agree on where that extra row sits. The "more" holder receives
 * the full list and passes it to moreClickListener when tapped.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiChatMoreListBinding
import com.calverex.smart.ai.aiassistant.databinding.AiItemSupportDevBinding
import com.calverex.smart.ai.aiassistant.ui.data.DeviceData

class AIDeviceListItemAdapter(
    data: List<DeviceData>,
    private val maxItemCount: Int,
    private val moreClickListener: ((List<DeviceData>) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    private var _items = data

    /**
     * With maxItemCount 3, five items give 4 rows (three devices and "more"), while two items give
     * 2. With maxItemCount 0, any non-empty list gives just the "more" row.
     */
    override fun getItemCount(): Int {
        return if (_items.size > maxItemCount) {
            maxItemCount + 1
        } else {
            _items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The position equals maxItemCount only on the extra last row, and only when the list
        // overflows. Every other position is a device row.
        return if (position == maxItemCount && _items.size > maxItemCount) {
            2
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AIDeviceListMoreViewHolder) {
            // The "more" row gets the whole list, not only the hidden tail.
            holder.bind(_items)
        } else if (holder is AIDeviceListItem) {
            holder.bind(_items.get(position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 1 builds a device row. Any other value builds the "more" row.
        if (viewType == 1) {
            val binding =
                AiItemSupportDevBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AIDeviceListItem(binding)
        } else {
            val binding =
                AiChatMoreListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            var holder = AIDeviceListMoreViewHolder(moreClickListener, binding)
            return holder
        }
    }
}
