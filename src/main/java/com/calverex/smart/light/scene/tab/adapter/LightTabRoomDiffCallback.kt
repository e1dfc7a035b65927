/*
 * Lets ListAdapter diff room scene entries by asking the entities themselves about identity and
 * content.
 */
package com.calverex.smart.light.scene.tab.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.light.scene.ui.entity.ILightSceneRoomEntity

class LightTabRoomDiffCallback : DiffUtil.ItemCallback<ILightSceneRoomEntity>() {

    override fun areItemsTheSame(
        oldItem: ILightSceneRoomEntity,
        newItem: ILightSceneRoomEntity
    ): Boolean {
        // Decides row identity; areContentsTheSame is asked only for pairs where this returns
        // true.
        return oldItem.isSameObject(newItem)
    }

    override fun areContentsTheSame(
        oldItem: ILightSceneRoomEntity,
        newItem: ILightSceneRoomEntity
    ): Boolean {
        return oldItem.hasSameContent(newItem)
    }
}
