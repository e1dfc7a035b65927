/*
 * Renders LightSceneUIMore rows through LightSceneMoreHolder and acts as the holder's listener.
 * When the holder reports an expand toggle, the delegate flips that room's flag in
 * LightSceneExpandManager and then asks the device list service to refresh.
 */
package com.calverex.smart.light.scene.room.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.light.scene.room.api.LightSceneExpandManager
import com.calverex.smart.light.scene.room.bean.LightSceneUIMore
import com.calverex.smart.light.scene.ui.entity.ILightSceneMoreEntity
import com.calverex.smart.light.scene.ui.viewholder.LightSceneMoreHolder

class NaLightSceneMoreDelegate(context: Context) : BaseDelegate(context),
    LightSceneMoreHolder.Listener {

    override fun onExpandChanged(moreBean: ILightSceneMoreEntity) {
        // The stored flag is the inverse of the entity's current one. For example, expand = true
        // for room 7 stores false for room 7.
        val isExpand = moreBean.expand
        LightSceneExpandManager.setRoomExpanded(moreBean.roomId, !isExpand)
        // The service is looked up by class name. With no registered service the cast yields null,
        // and only the stored flag change takes effect.
        val deviceListService = MicroContext.getService(AbsDeviceListService::class.java.name) as AbsDeviceListService?
        deviceListService?.refreshDeviceList()
    }

    override fun getItemClass(): Class<out IHomeUIItem> {
        return LightSceneUIMore::class.java
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LightSceneMoreHolder.create(parent, this)
    }

    override fun onBindViewHolder(
        items: List<IHomeUIItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // A holder or item of another type skips the bind instead of throwing.
        if (holder !is LightSceneMoreHolder) return
        val lightSceneItemUIMore = items[position] as? LightSceneUIMore ?: return
        holder.bind(lightSceneItemUIMore)
    }
}
