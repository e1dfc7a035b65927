/*
 * Maps LightSceneUIEmpty rows to LightSceneEmptyViewHolder. It creates each holder from the parent
 * alone and binds each matching item into it.
 */
package com.calverex.smart.light.scene.room.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.light.scene.room.bean.LightSceneUIEmpty
import com.calverex.smart.light.scene.ui.viewholder.LightSceneEmptyViewHolder

class NaLightSceneEmptyDelegate(context: Context) : BaseDelegate(context),
    LightSceneEmptyViewHolder.Listener {

    override fun getItemClass(): Class<out IHomeUIItem> {
        return LightSceneUIEmpty::class.java
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LightSceneEmptyViewHolder.create(parent);
    }

    override fun onBindViewHolder(
        items: List<IHomeUIItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // A holder or item of another type returns early instead of throwing, so the row keeps
        // whatever it showed before.
        if (holder !is LightSceneEmptyViewHolder) return
        val lightSceneUIEmpty = items[position] as? LightSceneUIEmpty ?: return
        holder.bindItem(lightSceneUIEmpty)
    }
}
