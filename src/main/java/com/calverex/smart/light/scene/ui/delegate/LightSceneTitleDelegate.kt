/*
 * Adapter delegate for room header rows: items implementing ILightSceneTitleEntity are bound,
 * through bindItem, to a LightSceneTitleViewHolder built from the parent.
 */
package com.calverex.smart.light.scene.ui.delegate

import android.view.ViewGroup
import com.calverex.smart.light.scene.ui.entity.ILightSceneEntity
import com.calverex.smart.light.scene.ui.entity.ILightSceneTitleEntity
import com.calverex.smart.light.scene.ui.viewholder.LightSceneTitleViewHolder

class LightSceneTitleDelegate : AbsLightSceneDelegate<ILightSceneTitleEntity, LightSceneTitleViewHolder>() {

    override fun isForViewType(
        item: ILightSceneEntity,
        items: MutableList<ILightSceneEntity>,
        position: Int
    ): Boolean {
        // Only the row's type decides; the list and position are not read.
        return item is ILightSceneTitleEntity
    }

    override fun onBindViewHolder(item: ILightSceneTitleEntity, holder: LightSceneTitleViewHolder, payloads: MutableList<Any>) {
        // Payloads go unused, so any change rebinds the full header.
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): LightSceneTitleViewHolder {
        return LightSceneTitleViewHolder.create(parent)
    }
}
