/*
 * Shows a list of ActionItem rows, and ListAdapter diffs submitted lists through ActionItemDiff.
 * Every row inflates the same DetailActionItemBinding and is wrapped in a DetailActionViewHolder
 * that gets the adapter's click callback.
 */
package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.ActionItemDiff
import com.calverex.smart.scene.construct.databinding.DetailActionItemBinding
import com.calverex.smart.scene.model.action.ActionItem

/**
 *
 * Desc: 添加动作列表,包含快速/手动执行
 */
class DetailActionAdapter(
    private val onActionClickListener: (actionItem: ActionItem) -> Unit
): ListAdapter<ActionItem, RecyclerView.ViewHolder>(ActionItemDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DetailActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // viewType is ignored because there is a single row type, and every holder shares the one
        // callback passed to the adapter.
        return DetailActionViewHolder(binding, this.onActionClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DetailActionViewHolder
        // instances.
        val actionItem = getItem(position)
        (holder as DetailActionViewHolder).bind(actionItem)
    }
}
