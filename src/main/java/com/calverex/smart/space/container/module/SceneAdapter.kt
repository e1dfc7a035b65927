/*
 * Shows large-card scene models in a RecyclerView and diffs list updates with DefaultDiffCallback.
 * Every holder is built with the adapter's long-click listener and edit-mode flag, then bound to
 * the item at its position.
 */
package com.calverex.smart.space.container.module

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel

class SceneAdapter(
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val isEditMode: Boolean
) : ListAdapter<SpaceLargeCardSceneUIModel, RecyclerView.ViewHolder>(DefaultDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SpaceLargeCardSceneHolder.create(parent, normalLongClickListener, isEditMode)
    }

    /**
     * The cast relies on onCreateViewHolder creating only SpaceLargeCardSceneHolder, so there is a
     * single view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SpaceLargeCardSceneHolder).bind(getItem(position))
    }
}
