/*
 * Binds one AI-capable home device into a list row, showing its icon, name and room.
 */
package com.calverex.smart.ai.aiassistant.setting

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiItemSupportDevBinding
import com.calverex.smart.ai.aiassistant.ui.data.AiHomeDevice
import com.calverex.smart.common.ktx.imageviewktx.loadImage

/**
 * description : 支持AI的设备RV Holder
 */
class SupportAiDevVH(private val binding: AiItemSupportDevBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: AiHomeDevice?) {
        // A null item leaves the row's views exactly as they were.
        item?.let {
            binding.iconImage.loadImage(it.icon)
            binding.titleText.text = it.deviceName
            binding.subtitleText.text = it.roomName
            // The room line is removed from the layout when the room name is null or empty, so the
            // title sits alone.
            binding.subtitleText.visibility =
                if (it.roomName.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
