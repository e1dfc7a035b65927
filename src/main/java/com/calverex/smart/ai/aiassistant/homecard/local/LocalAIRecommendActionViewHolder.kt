/*
 * Binds one recommended action to a row of the local AI card and reports taps. A tap first runs
 * the caller's click block with the action, then logs a card_click statistic with the row's
 * adapter position and the action code.
 */
package com.calverex.smart.ai.aiassistant.homecard.local

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiItemLocalAiCardBinding
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.ai.aiassistant.util.AiStatUtils
import com.calverex.smart.common.ktx.imageviewktx.loadImage

class LocalAIRecommendActionViewHolder(
    private val binding: AiItemLocalAiCardBinding,
    private val itemClickBlock: (action: RecommendAction) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bindAction(recommendAction: RecommendAction) {
        binding.apply {
            titleText.text = recommendAction.actionName
            iconImage.run {
                // Actions with this id use a bundled drawable; all others load their actionIcon.
                if (recommendAction.actionId == "aiLocalAssistantId") {
                    loadImage(R.drawable.I)
                } else {
                    loadImage(recommendAction.actionIcon)
                }
            }
            root.setOnClickListener {
                recommendAction(recommendAction, recommendAction, it)
            }
        }
    }

    private fun recommendAction(
        recommendAction: RecommendAction,
        clickedAction: RecommendAction,
        view: View
    ) {
        itemClickBlock(clickedAction)
        // The statistic is skipped when the holder no longer has an adapter position, but the
        // click block has already run.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            AiStatUtils.trackEvent(
                "thing_WSPfan0iZ4JLrMMsIjCHhepnYux229r7",
                "card_click", mapOf(
                    "position_info" to mapOf(
                        "position" to bindingAdapterPosition, "position_type" to "home_ai_card"
                    ), "ai_chat" to mapOf(
                        "rec_level2_type" to recommendAction.actionCode
                    )
                )
            )
        }
    }
}
