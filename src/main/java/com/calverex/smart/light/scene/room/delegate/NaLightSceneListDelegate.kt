/*
 * Maps LightSceneUIList rows to LightSceneListViewHolder. It passes itself to the holder as its
 * listener and binds each matching item through the holder's bind.
 */
package com.calverex.smart.light.scene.room.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.light.scene.room.bean.LightSceneUIList
import com.calverex.smart.light.scene.ui.viewholder.LightSceneListViewHolder

class NaLightSceneListDelegate(context: Context) : BaseDelegate(context),
    LightSceneListViewHolder.Listener {

    override fun getItemClass(): Class<out IHomeUIItem> {
        return LightSceneUIList::class.java
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The holder receives this delegate as its LightSceneListViewHolder.Listener.
        return LightSceneListViewHolder.create(parent, this)
    }

    override fun onBindViewHolder(
        items: List<IHomeUIItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // A holder or item of another type returns early, so the row is left unbound instead of
        // throwing.
        if (holder !is LightSceneListViewHolder) return
        val lightSceneItemUIList = items[position] as? LightSceneUIList ?: return
        holder.bind(lightSceneItemUIList)
    }
}
