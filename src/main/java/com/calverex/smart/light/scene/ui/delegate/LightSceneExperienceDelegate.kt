/*
 * Adapter delegate for the experience row: it claims items implementing
 * ILightSceneExperienceEntity, creates a LightSceneExperienceViewHolder from the parent and hands
 * the row to its bindItem.
 */
package com.calverex.smart.light.scene.ui.delegate

import android.view.ViewGroup
import com.calverex.smart.light.scene.ui.entity.ILightSceneEntity
import com.calverex.smart.light.scene.ui.entity.ILightSceneExperienceEntity
import com.calverex.smart.light.scene.ui.viewholder.LightSceneExperienceViewHolder

internal class LightSceneExperienceDelegate : AbsLightSceneDelegate<ILightSceneExperienceEntity, LightSceneExperienceViewHolder>() {

    override fun isForViewType(
        item: ILightSceneEntity,
        items: MutableList<ILightSceneEntity>,
        position: Int
    ): Boolean {
        // Only the row's type matters; the list and position go unread.
        return item is ILightSceneExperienceEntity
    }

    override fun onBindViewHolder(item: ILightSceneExperienceEntity, holder: LightSceneExperienceViewHolder, payloads: MutableList<Any>) {
        // Binds the whole row each time; payloads are not used.
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): LightSceneExperienceViewHolder {
        return LightSceneExperienceViewHolder.create(parent)
    }
}
