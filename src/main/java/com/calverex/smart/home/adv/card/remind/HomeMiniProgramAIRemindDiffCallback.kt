package com.calverex.smart.home.adv.card.remind

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.home.adv.api.bean.AIRemindBean

/**
 * Diff of the AI reminder rows: the same to-do by its id, the same content when the beans are equal.
 */
class HomeMiniProgramAIRemindDiffCallback : DiffUtil.ItemCallback<AIRemindBean>() {
    override fun areItemsTheSame(oldItem: AIRemindBean, newItem: AIRemindBean): Boolean {
        return oldItem.todoId == newItem.todoId
    }

    override fun areContentsTheSame(oldItem: AIRemindBean, newItem: AIRemindBean): Boolean {
        return oldItem == newItem
    }
}
