/*
 * Adapter delegate for rows implementing ILightSceneCreateOnOffEntity: it matches such rows by
 * type, builds a LightSceneCreateOnOffViewHolder with a listener, and binds each row to its
 * holder.
 */
package com.calverex.smart.light.scene.ui.delegate

import android.view.ViewGroup
import com.calverex.smart.light.scene.ui.entity.ILightSceneEntity
import com.calverex.smart.light.scene.ui.entity.ILightSceneCreateOnOffEntity
import com.calverex.smart.light.scene.ui.viewholder.LightSceneCreateOnOffViewHolder
import com.calverex.smart.light.scene.room.LightSceneUIDataManager

internal class LightSceneCreateOnOffDelegate : AbsLightSceneDelegate<ILightSceneCreateOnOffEntity, LightSceneCreateOnOffViewHolder>() {

    override fun isForViewType(
        item: ILightSceneEntity,
        items: MutableList<ILightSceneEntity>,
        position: Int
    ): Boolean {
        return item is ILightSceneCreateOnOffEntity
    }

    override fun onBindViewHolder(item: ILightSceneCreateOnOffEntity, holder: LightSceneCreateOnOffViewHolder, payloads: MutableList<Any>) {
        // Payloads are not read, so every bind is a full rebind.
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): LightSceneCreateOnOffViewHolder {
        // The listener gets a created flag; only true triggers a reload through
        // LightSceneUIDataManager, and false leaves the list as it is.
        return LightSceneCreateOnOffViewHolder.create(parent, LightSceneCreateOnOffViewHolder.Listener { created ->
            // The new all-on and all-off scenes show once the scene list is read again.
            if (created) LightSceneUIDataManager.queryLightSceneData()
        })
    }
}
