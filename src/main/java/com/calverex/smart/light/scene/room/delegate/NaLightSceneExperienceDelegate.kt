/*
 * Maps LightSceneUIExperience rows to LightSceneExperienceViewHolder. It reports that item class,
 * creates each holder from the parent alone and binds each matching item into it.
 */
package com.calverex.smart.light.scene.room.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.light.scene.room.bean.LightSceneUIExperience
import com.calverex.smart.light.scene.ui.viewholder.LightSceneExperienceViewHolder

class NaLightSceneExperienceDelegate(context: Context) : BaseDelegate(context),
    LightSceneExperienceViewHolder.Listener {

    override fun getItemClass(): Class<out IHomeUIItem> {
        return LightSceneUIExperience::class.java
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LightSceneExperienceViewHolder.create(parent)
    }

    override fun onBindViewHolder(
        items: List<IHomeUIItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Both checks return early on a type mismatch, so a wrong holder or item leaves the row
        // unbound instead of throwing.
        if (holder !is LightSceneExperienceViewHolder) return
        val lightSceneUIExperience = items[position] as? LightSceneUIExperience ?: return
        holder.bindItem(lightSceneUIExperience)
    }
}
