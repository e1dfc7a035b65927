package com.calverex.smart.space.container.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 * DiffUtil callback class
 * Used to calculate the differences between old and new data
 */
internal class SpaceLayoutDiffCallback() : DiffUtil.ItemCallback<ISpaceLayoutUIModel<*>>() {
    
    /**
     * Identity and content checks are left to the models themselves, so each model type sets its
     * own equality rules.
     */
    override fun areItemsTheSame(oldItem: ISpaceLayoutUIModel<*>, newItem: ISpaceLayoutUIModel<*>): Boolean {
        return oldItem.isSameItem(newItem)
    }
    
    override fun areContentsTheSame(oldItem: ISpaceLayoutUIModel<*>, newItem: ISpaceLayoutUIModel<*>): Boolean {
        return oldItem.isSameContent(newItem)
    }
}
