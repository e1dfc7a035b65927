/*
 * Adapter delegate that takes rows implementing ILightSceneEmptyEntity, builds a
 * LightSceneEmptyViewHolder for them and binds each row to it.
 */
package com.calverex.smart.light.scene.ui.delegate

import android.view.ViewGroup
import com.calverex.smart.light.scene.ui.entity.ILightSceneEntity
import com.calverex.smart.light.scene.ui.entity.ILightSceneEmptyEntity
import com.calverex.smart.light.scene.ui.viewholder.LightSceneEmptyViewHolder

internal class LightSceneEmptyDelegate : AbsLightSceneDelegate<ILightSceneEmptyEntity, LightSceneEmptyViewHolder>() {

    override fun isForViewType(
        item: ILightSceneEntity,
        items: MutableList<ILightSceneEntity>,
        position: Int
    ): Boolean {
        // The choice rests on the row's type alone; items and position are not read.
        return item is ILightSceneEmptyEntity
    }

    override fun onBindViewHolder(item: ILightSceneEmptyEntity, holder: LightSceneEmptyViewHolder, payloads: MutableList<Any>) {
        // Payloads are ignored, so a partial change rebinds the whole row.
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): LightSceneEmptyViewHolder {
        return LightSceneEmptyViewHolder.create(parent)
    }
}
