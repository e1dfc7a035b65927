/*
 * Binds one AiHomeDevice to a row, setting its icon, device name and room subtitle.
 */
package com.calverex.smart.ai.aiassistant.ui.bottomSheet

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiItemSupportDevBinding
import com.calverex.smart.ai.aiassistant.ui.data.AiHomeDevice
import com.calverex.smart.common.ktx.imageviewktx.loadImage

class SupportAiDevVH(private val binding: AiItemSupportDevBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AiHomeDevice?) {
        // A null item leaves the row showing whatever it was last bound with.
        item?.let {
            binding.iconImage.loadImage(it.icon)
            binding.titleText.text = item.deviceName
            binding.subtitleText.text = it.roomName
            // The subtitle is hidden when the room name is null or empty.
            binding.subtitleText.isVisible = !it.roomName.isNullOrEmpty()
        }
    }
}
