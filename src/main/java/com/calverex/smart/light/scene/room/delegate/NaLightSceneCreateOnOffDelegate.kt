/*
 * Renders LightSceneUICreateOnOff rows through LightSceneCreateOnOffViewHolder and registers
 * itself as the holder's listener. When the holder reports a result, the delegate asks the device
 * list service to refresh the list.
 */
package com.calverex.smart.light.scene.room.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.light.scene.room.bean.LightSceneUICreateOnOff
import com.calverex.smart.light.scene.ui.viewholder.LightSceneCreateOnOffViewHolder

class NaLightSceneCreateOnOffDelegate(context: Context) : BaseDelegate(context),
    LightSceneCreateOnOffViewHolder.Listener {

    override fun onResult(isOpen: Boolean) {
        // The service is looked up by its class name. If none is registered, the nullable cast
        // yields null and the refresh is skipped.
        val deviceListService = MicroContext.getService(AbsDeviceListService::class.java.name) as AbsDeviceListService?
        deviceListService?.refreshDeviceList()
    }

    override fun getItemClass(): Class<out IHomeUIItem> {
        return LightSceneUICreateOnOff::class.java
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LightSceneCreateOnOffViewHolder.create(parent, this)
    }

    override fun onBindViewHolder(
        items: List<IHomeUIItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // These are hard casts, so an item or holder of another type at this position throws
        // ClassCastException instead of being skipped.
        val lightSceneUIOnOff = items[position] as LightSceneUICreateOnOff
        (holder as LightSceneCreateOnOffViewHolder).bindItem(lightSceneUIOnOff)
    }
}
