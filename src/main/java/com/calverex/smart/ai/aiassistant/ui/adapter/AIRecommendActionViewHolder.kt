/*
 * Fills a single-action card from the first RecommendAction in the list, setting its icon, its
 * name and, outside edit mode, a click handler. On a tap, the action runs through DeviceController
 * if DeviceController reports it valid. Otherwise the device_has_unbinded string appears as a
 * toast. Either way, a card_click event is then logged with the card's position and the action
 * code.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiCardItemV2Binding
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.ai.aiassistant.util.AiStatUtils
import com.calverex.smart.ai.aiassistant.util.DeviceController
import com.calverex.smart.common.ktx.imageviewktx.loadImage

class AIRecommendActionViewHolder(private val binding: AiCardItemV2Binding, private val editMode: Boolean) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindActions(
        recommendActions: List<RecommendAction>
    ) {
        // An empty list returns at once, leaving the card's views and its listener as they were.
        val item = recommendActions.firstOrNull() ?: return
        val file = item.actionIcon
        // The icon shows only for a non-guide action that has an icon. For example, a "guide"
        // action with an icon set still hides it, and GONE also frees the icon's space.
        if (item.actionCode != "guide" && !file.isNullOrEmpty()) {
            binding.icon.visibility = View.VISIBLE
            binding.icon.loadImage(item.actionIcon)
        } else {
            binding.icon.visibility = View.GONE
        }
        binding.textView.text = item.actionName

        // Edit mode shows the content but returns before any click handler is attached.
        if (editMode){
            return
        }
        binding.root.setOnClickListener {
            if (DeviceController.isActionValid(item)) {
                DeviceController.handleAction(item, -1)
            } else {
                DeviceController.showToast(
                    itemView.context,
                    itemView.context.getString(R.string.device_has_unbinded)
                )
            }

            // Logging happens after the action is handled, and only while the holder still has a
            // valid adapter position.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                AiStatUtils.trackEvent(
                    "thing_WSPfan0iZ4JLrMMsIjCHhepnYux229r7",
                    "card_click",
                    mapOf(
                        "position_info" to mapOf(
                            "position" to bindingAdapterPosition,
                            "position_type" to "ai_page",
                        ),
                        "ai_chat" to mapOf(
                            "rec_level2_type" to item.actionCode
                        )
                    )
                )
            }
        }
    }
}
