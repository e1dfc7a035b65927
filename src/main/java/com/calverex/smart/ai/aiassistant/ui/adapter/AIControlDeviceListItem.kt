/*
 * Binds one device row that reports the outcome of a control command. If the command failed, or
 * there are no dps, the title shows a fixed string in red. On success, the title shows
 * "title:status" in the default colour. The subtitle always shows the room and name, and the row
 * gets a bottom margin.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiItemSupportDevBinding
import com.calverex.smart.ai.aiassistant.ui.data.DeviceData
import com.calverex.smart.common.ktx.imageviewktx.loadImage

class AIControlDeviceListItem(private val binding: AiItemSupportDevBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Captured once, at construction, before any bind has recoloured the title. Later binds can
     * therefore restore the layout's own colours after an earlier red bind.
     */
    private val defaultTitleColors = binding.titleText.textColors

    fun bind(item: DeviceData) {
        binding.iconImage.loadImage(item.icon)
        // A null or empty dps list is treated like a failed command and takes the same red-title
        // path as success == false.
        if (!item.dps.isNullOrEmpty()) {
            if (!item.success) {
                binding.titleText.text = binding.titleText.context.getString(R.string.P0)
                binding.titleText.setTextColor(Color.parseColor("#F04C4C"))
                // Joins room and name only when the room has text: room "Kitchen" and name "Lamp"
                // give "Kitchen | Lamp". A null or empty room gives just "Lamp".
                binding.subtitleText.text =
                    if ((item.room?.length ?: 0) > 0) item.room + " | " + item.name else item.name
            } else {
                binding.titleText.setTextColor(defaultTitleColors)

                // A missing status still overwrites the title with "", so a recycled holder does
                // not show text from its previous item.
                if (item.disPlayStatus.isNullOrEmpty()) {
                    binding.titleText.text = ""
                } else {
                    // The success branch restores the original text colour, so a recycled holder
                    // does not keep the red from an earlier failed bind.
                    binding.titleText.text =
                        item.displayTitle + ":" + item.disPlayStatus
                }
                binding.subtitleText.text =
                    if ((item.room?.length ?: 0) > 0) item.room + " | " + item.name else item.name
            }
        } else {
            binding.titleText.text = binding.titleText.context.getString(R.string.P0)
            binding.titleText.setTextColor(Color.parseColor("#F04C4C"))
            binding.subtitleText.text =
                if ((item.room?.length ?: 0) > 0) item.room + " | " + item.name else item.name
        }
        // Requires the parent to supply MarginLayoutParams, or the cast throws. The 10 is scaled
        // by density and truncated: at density 2.75 it becomes 27.5, then 27 px.
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin =
            (binding.root.context.resources.displayMetrics.density * 10).toInt()
        binding.root.layoutParams = layoutParams
    }
}
