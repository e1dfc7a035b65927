/*
 * Adapter delegate for a room's all-on/all-off row: it claims items implementing
 * ILightSceneSwitchEntity and binds each to a LightSceneSwitchViewHolder created from the parent.
 */
package com.calverex.smart.light.scene.ui.delegate

import android.view.ViewGroup
import com.calverex.smart.light.scene.ui.entity.ILightSceneEntity
import com.calverex.smart.light.scene.ui.entity.ILightSceneSwitchEntity
import com.calverex.smart.light.scene.ui.viewholder.LightSceneSwitchViewHolder

class LightSceneSwitchDelegate : AbsLightSceneDelegate<ILightSceneSwitchEntity, LightSceneSwitchViewHolder>() {

    override fun isForViewType(
        item: ILightSceneEntity,
        items: MutableList<ILightSceneEntity>,
        position: Int
    ): Boolean {
        // Matches by type alone; items and position are unused.
        return item is ILightSceneSwitchEntity
    }

    override fun onBindViewHolder(item: ILightSceneSwitchEntity, holder: LightSceneSwitchViewHolder, payloads: MutableList<Any>) {
        // Payloads are ignored, so each bind redraws the whole row.
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): LightSceneSwitchViewHolder {
        return LightSceneSwitchViewHolder.create(parent)
    }
}
