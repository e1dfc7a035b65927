package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import androidx.recyclerview.widget.DiffUtil

/**
 * Avatars of a reminder's stack are told apart by their equality (url and delete style).
 */
class AviatorDiffCallback : DiffUtil.ItemCallback<AviatorBean>() {
    override fun areItemsTheSame(oldItem: AviatorBean, newItem: AviatorBean): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: AviatorBean, newItem: AviatorBean): Boolean = oldItem == newItem
}
