/*
 * Maps LightSceneUISwitch rows to LightSceneSwitchViewHolder. It builds holders through the
 * holder's factory and binds each matching item with bind.
 */
package com.calverex.smart.light.scene.room.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.light.scene.room.bean.LightSceneUISwitch
import com.calverex.smart.light.scene.ui.viewholder.LightSceneSwitchViewHolder

class NaLightSceneSwitchDelegate(context: Context) : BaseDelegate(context),
    LightSceneSwitchViewHolder.Listener {

    override fun getItemClass(): Class<out IHomeUIItem> {
        return LightSceneUISwitch::class.java
    }


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The holder comes from its factory object and is built from the parent alone, without
        // this delegate as its listener.
        return LightSceneSwitchViewHolder.factory.create(parent)
    }

    override fun onBindViewHolder(
        items: List<IHomeUIItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // A holder or item of another type returns early, leaving the row unbound instead of
        // throwing.
        if (holder !is LightSceneSwitchViewHolder) return
        val lightSceneUISwitch = items[position] as? LightSceneUISwitch ?: return
        holder.bind(lightSceneUISwitch)

    }
}
