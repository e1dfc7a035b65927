/*
 * Adapter delegate for scene tile rows: items implementing ILightSceneListEntity get a
 * LightSceneListViewHolder, created with null as its second argument, and are bound through
 * bindItem.
 */
package com.calverex.smart.light.scene.ui.delegate

import android.view.ViewGroup
import com.calverex.smart.light.scene.ui.entity.ILightSceneEntity
import com.calverex.smart.light.scene.ui.entity.ILightSceneListEntity
import com.calverex.smart.light.scene.ui.viewholder.LightSceneListViewHolder

class LightSceneListDelegate : AbsLightSceneDelegate<ILightSceneListEntity, LightSceneListViewHolder>() {

    override fun isForViewType(
        item: ILightSceneEntity,
        items: MutableList<ILightSceneEntity>,
        position: Int
    ): Boolean {
        // The match is by type only; items and position are ignored.
        return item is ILightSceneListEntity
    }

    override fun onBindViewHolder(item: ILightSceneListEntity, holder: LightSceneListViewHolder, payloads: MutableList<Any>) {
        // Every bind passes the whole row; payloads are not read.
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): LightSceneListViewHolder {
        return LightSceneListViewHolder.create(parent, null)
    }
}
