/*
 * Shows room scene entries in a RecyclerView list that is diffed by LightTabRoomDiffCallback, and
 * hands every created holder the same listener that was passed to the adapter.
 */
package com.calverex.smart.light.scene.tab.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.light.scene.ui.entity.ILightSceneRoomEntity
import com.calverex.smart.light.scene.ui.viewholder.LightSceneRoomSceneViewHolder

class LightSceneTabRoomAdapter(
    private val listener: LightSceneRoomSceneViewHolder.Listener
) : ListAdapter<ILightSceneRoomEntity, LightSceneRoomSceneViewHolder>(LightTabRoomDiffCallback()) {

    override fun onBindViewHolder(holder: LightSceneRoomSceneViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightSceneRoomSceneViewHolder {
        // There is only one view type, so viewType is not read here.
        return LightSceneRoomSceneViewHolder.create(parent, listener)
    }
}
