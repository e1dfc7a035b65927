/*
 * Holds the "more" row and forwards the device list it was bound with to an optional callback when
 * its text view is tapped.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiChatMoreListBinding
import com.calverex.smart.ai.aiassistant.ui.data.DeviceData

class AIDeviceListMoreViewHolder(
    private val moreClickListener: ((List<DeviceData>) -> Unit)?,
    private val binding: AiChatMoreListBinding
) : RecyclerView.ViewHolder(binding.root) {

    private fun onMoreClick(data: List<DeviceData>, view: View) {
        moreClickListener?.invoke(data)
    }

    /**
     * Rebinding replaces the listener, so a tap always sends the most recently bound list. A null
     * callback makes the tap a no-op.
     */
    fun bind(data: List<DeviceData>) {
        binding.textView.setOnClickListener { onMoreClick(data, it) }
    }
}
