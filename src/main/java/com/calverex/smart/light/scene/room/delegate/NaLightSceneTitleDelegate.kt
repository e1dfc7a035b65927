/*
 * Maps LightSceneUITitle rows to LightSceneTitleViewHolder. It creates each holder from the parent
 * alone and binds each matching item through bind.
 */
package com.calverex.smart.light.scene.room.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.light.scene.room.bean.LightSceneUITitle
import com.calverex.smart.light.scene.ui.viewholder.LightSceneTitleViewHolder

class NaLightSceneTitleDelegate(context: Context) : BaseDelegate(context), LightSceneTitleViewHolder.Listener {
    override fun getItemClass(): Class<out IHomeUIItem> {
        return LightSceneUITitle::class.java
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LightSceneTitleViewHolder.create(parent)
    }

    override fun onBindViewHolder(
        items: List<IHomeUIItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // A holder or item of another type returns early instead of throwing, so the row keeps
        // whatever it last showed.
        if (holder !is LightSceneTitleViewHolder) return
        val lightsceneuititle = items[position] as? LightSceneUITitle ?: return
        holder.bind(lightsceneuititle)
    }
}
