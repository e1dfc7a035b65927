package com.calverex.smart.ai.aiassistant.ui

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.ai.aiassistant.ui.data.AIOptionResBean

/**
 * An attached picture is the same item while its id stays; it is redrawn when its path or status
 * changes.
 */
class AIOptionResDiffCallback : DiffUtil.ItemCallback<AIOptionResBean>() {
    override fun areItemsTheSame(oldItem: AIOptionResBean, newItem: AIOptionResBean): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AIOptionResBean, newItem: AIOptionResBean): Boolean =
        oldItem == newItem
}
