/*
 * Shows scene conditions in a RecyclerView through ListAdapter, using SceneConditionDiff.instance
 * to decide which rows changed. Each row inflates SceneDetailItemBinding into a
 * SceneDetailViewHolder that takes the same kind of click listener as the action list. Binding
 * passes the DiffSceneCondition to bindCondition. Unlike the action adapter it has no reorder
 * method, so its list changes only through submitList.
 */
package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.getConditionDisplayName
import com.calverex.smart.scene.business.extensions.getConditionDisplayText
import com.calverex.smart.scene.construct.databinding.SceneDetailItemBinding

class SceneConditionAdapter(
    private val onSceneDetailClickListener: OnSceneDetailClickListener
) : ListAdapter<DiffSceneCondition, RecyclerView.ViewHolder>(SceneConditionDiff.instance) {
    companion object {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SceneDetailItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SceneDetailViewHolder(binding, onSceneDetailClickListener)
    }

    /**
     * viewType is ignored, so every holder is a SceneDetailViewHolder and the cast below holds.
     * The log line calls the condition display helpers with the application context on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        L.i(
            "EditScene_SceneConditionAdapter",
            "position: ${position}, holder: ${holder}, bind condition: ${item.conditionData.getConditionDisplayText(MicroContext.getApplication())} - ${item.conditionData.getConditionDisplayName(MicroContext.getApplication())}"
        )
        (holder as SceneDetailViewHolder).bindCondition(item)
    }

    override fun onCurrentListChanged(
        previousList: List<DiffSceneCondition>,
        currentList: List<DiffSceneCondition>
    ) {
        L.i(
            "EditScene_SceneConditionAdapter",
            "onCurrentListChanged, pre.size: " + previousList.size + ", cur.size: " + currentList.size
        )
    }
}
