/*
 * Fills one recommendation card from a RecommendAction. It sets a background picked by position,
 * the name text, and an avatar whose visibility and image source depend on actionCode and
 * actionId. Holders are reused, so every bind resets visibility and replaces the click listener.
 */
package com.calverex.smart.ai.aiassistant.v2

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiHomeCardItemV2Binding
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.common.ktx.imageviewktx.loadImage

class AIRecommendCardViewHolder(
    private val binding: AiHomeCardItemV2Binding,
    private val itemClickBlock: (RecommendAction, Int) -> Unit
) : RecyclerView.ViewHolder(
    binding.root
) {

    fun bind(recommendAction: RecommendAction, position: Int) {
        // getValue honours the map's withDefault, so position 7 yields the fallback background
        // instead of throwing NoSuchElementException.
        binding.iconImage.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, RECOMMEND_CARD_BG_MAP.getValue(position))
        )
        binding.nameText.text = recommendAction.actionName
        // Cards whose actionCode is "inspiration" or "guide" never show an action icon (the
        // binding's round avatar image).
        if (recommendAction.actionCode == "inspiration" || recommendAction.actionCode == "guide") {
            binding.avatarImage.visibility = View.GONE
        } else {
            // This is set back to VISIBLE because a recycled holder may still be GONE from an
            // "inspiration" or "guide" card.
            binding.avatarImage.visibility = View.VISIBLE
            if (recommendAction.actionId == "aiLocalAssistantId") {
                binding.avatarImage.loadImage(R.drawable.I)
            } else {
                binding.avatarImage.loadImage(recommendAction.actionIcon)
            }
        }

        // The position given to the callback is the one captured at bind time, not
        // bindingAdapterPosition read at click time.
        binding.root.setOnClickListener {
            itemClickBlock.invoke(recommendAction, position)
        }
    }
}
