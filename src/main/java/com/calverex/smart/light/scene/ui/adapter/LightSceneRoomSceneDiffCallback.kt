/*
 * Item callback for the adapter's differ. When both items implement ILightSceneDiff, identity,
 * content and change payload come from that interface. Otherwise the two items never count as the
 * same item or the same content.
 */
package com.calverex.smart.light.scene.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.light.scene.ui.entity.ILightSceneDiff
import com.calverex.smart.light.scene.ui.entity.ILightSceneEntity

class LightSceneRoomSceneDiffCallback : DiffUtil.ItemCallback<ILightSceneEntity>() {
    override fun areContentsTheSame(
        oldItem: ILightSceneEntity,
        newItem: ILightSceneEntity
    ): Boolean {
        if (oldItem is ILightSceneDiff && newItem is ILightSceneDiff) {
            return oldItem.hasSameContent(newItem)
        }
        // Items without ILightSceneDiff always report changed content.
        return false
    }

    override fun areItemsTheSame(oldItem: ILightSceneEntity, newItem: ILightSceneEntity): Boolean {
        if (oldItem is ILightSceneDiff && newItem is ILightSceneDiff) {
            return oldItem.isSameObject(newItem)
        }
        return false
    }

    override fun getChangePayload(oldItem: ILightSceneEntity, newItem: ILightSceneEntity): Any? {
        if (oldItem is ILightSceneDiff && newItem is ILightSceneDiff) {
            return oldItem.diff(newItem)
        }
        // The base ItemCallback returns a null payload.
        return super.getChangePayload(oldItem, newItem)
    }
}
