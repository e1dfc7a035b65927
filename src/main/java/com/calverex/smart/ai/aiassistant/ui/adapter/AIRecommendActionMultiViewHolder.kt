/*
 * Puts a list of RecommendAction entries into the card's VerticalBannerView. Outside edit mode,
 * tapping a banner item opens the AI chat screen for that action and then logs a card_click event
 * with the card's adapter position and the action's code.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiCardItemV2MultiBinding
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.ai.aiassistant.ui.view.VerticalBannerView
import com.calverex.smart.ai.aiassistant.util.AiStatUtils
import com.calverex.smart.ai.aiassistant.util.DeviceController

class AIRecommendActionMultiViewHolder(private val binding: AiCardItemV2MultiBinding, private val editMode: Boolean) :
    RecyclerView.ViewHolder(binding.root) {
    val bannerView: VerticalBannerView = binding.banner

    fun bindActions(recommendActions: List<RecommendAction>) {
        bannerView.setItems(recommendActions)
        // In edit mode no listener is set by this call, so binding here neither opens chat nor
        // logs clicks.
        if (!editMode) {
            bannerView.setOnItemClickListener { action, position ->
                DeviceController.openAiChatActivity(itemView.context, action, -1)
                // A holder that has left the adapter reports NO_POSITION; in that case chat still
                // opens, but no event is logged, so no invalid position is recorded.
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
                                "rec_level2_type" to action.actionCode
                            )
                        )
                    )
                }
            }
        }
    }
}
