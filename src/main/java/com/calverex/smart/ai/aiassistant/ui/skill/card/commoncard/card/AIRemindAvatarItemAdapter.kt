/*
 * Shows a row of avatar images with a ListAdapter. Each AviatorBean is loaded into an inflated
 * item view with Glide, and a cover view is shown when the bean asks for the delete style. New
 * lists come in through submitList and are diffed with AviatorDiffCallback, which is why
 * AviatorBean defines equals on both of its fields.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.ai.aiassistant.databinding.ItemAiTodosImageStackBinding

class AIRemindAvatarItemAdapter: ListAdapter<AviatorBean, AIRemindAvatarItemAdapter.AIRemindAvatarItemViewHolder>(
    AviatorDiffCallback()) {

    inner class AIRemindAvatarItemViewHolder(private val binding: ItemAiTodosImageStackBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(avatar: AviatorBean) {
            Glide.with(itemView.context)
                .load(avatar.url)
                .into(binding.imageView)

            // 显示删除样式
            binding.overlayView.visibility = if (avatar.showDeleteStyle) View.VISIBLE else View.GONE
        }
    }

    override fun onBindViewHolder(holder: AIRemindAvatarItemViewHolder, position: Int) {
        val user = getItem(position)
        holder.bind(user)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AIRemindAvatarItemViewHolder {
        // The view is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches item views itself.
        val binding = ItemAiTodosImageStackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AIRemindAvatarItemViewHolder(binding)
    }
}
