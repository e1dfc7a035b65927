/*
 * Shows ConditionItem rows, diffed by ConditionItemDiff, with an ExtConstructConditionViewHolder
 * at every position and one shared tap callback.
 */
package com.calverex.smart.scene.construct.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.ConditionItemDiff
import com.calverex.smart.scene.construct.databinding.ExtConstructConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem

class ExtConstructConditionAdapter(
    private val onConditionClickListener: (ConditionItem) -> Unit,
) : ListAdapter<ConditionItem, RecyclerView.ViewHolder>(ConditionItemDiff) {

    /**
     * The cast holds because onCreateViewHolder creates only ExtConstructConditionViewHolder
     * instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as ExtConstructConditionViewHolder).bind(
            item,
        )
    }

    /**
     * The parent supplies layout params, but attachToParent is false because RecyclerView attaches
     * the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ExtConstructConditionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ExtConstructConditionViewHolder(binding, onConditionClickListener)
    }

}
