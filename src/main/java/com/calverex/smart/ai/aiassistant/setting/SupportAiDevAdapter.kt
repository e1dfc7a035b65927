/*
 * Binds a list of AiHomeDevice entries to rows inflated from AiItemSupportDevBinding, with one
 * SupportAiDevVH per device.
 */
package com.calverex.smart.ai.aiassistant.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiItemSupportDevBinding
import com.calverex.smart.ai.aiassistant.ui.data.AiHomeDevice

class SupportAiDevAdapter() : RecyclerView.Adapter<SupportAiDevVH>() {
    private var devices: List<AiHomeDevice>? = null


    override fun getItemCount(): Int {
        // A null device list counts as empty, which gives zero rows.
        return devices?.size ?: 0
    }

    override fun onBindViewHolder(holder: SupportAiDevVH, position: Int) {
        // The holder receives a nullable device because devices is a nullable list.
        holder.bind(devices?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupportAiDevVH {
        val binding = AiItemSupportDevBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return SupportAiDevVH(binding)
    }

}
