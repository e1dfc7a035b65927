/*
 * Shows a list of ConditionItem rows, and ListAdapter diffs submitted lists through
 * ConditionItemDiff. Each row inflates a DetailConditionItemBinding inside a
 * DetailConditionViewHolder that gets the adapter's click callback, and binding is left to that
 * holder's bindCondition.
 */
package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.ConditionItemDiff
import com.calverex.smart.scene.construct.databinding.DetailConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem

/**
 *
 * Desc:条件列表适配器
 */
class DetailConditionAdapter(
    private val onConditionClickListener: (conditionItem: ConditionItem) -> Unit
): ListAdapter<ConditionItem, RecyclerView.ViewHolder>(ConditionItemDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DetailConditionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // There is a single row type, so viewType is unused and every holder gets the same
        // callback.
        return DetailConditionViewHolder(binding, this.onConditionClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val condition = getItem(position)
        // The bare `as` statement smart-casts holder for the next line, and any other holder type
        // would throw ClassCastException here.
        holder as DetailConditionViewHolder
        holder.bindCondition(condition)
    }

}
