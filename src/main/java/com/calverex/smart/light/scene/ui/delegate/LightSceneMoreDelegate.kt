/*
 * Shows ILightSceneMoreEntity rows through LightSceneMoreHolder and also acts as that holder's
 * click listener. An expand click stores the toggled state in LightSceneExpandManager and reports
 * it to the adapter listener. It then asks for a refresh, choosing the live-bus event or the
 * device list service depending on LightDpcManager.
 */
package com.calverex.smart.light.scene.ui.delegate

import android.view.ViewGroup
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.light.scene.room.api.LightSceneExpandManager
import com.calverex.smart.light.scene.ui.entity.ILightSceneEntity
import com.calverex.smart.light.scene.ui.entity.ILightSceneMoreEntity
import com.calverex.smart.light.scene.ui.event.LightRoomSceneRefreshEventModel
import com.calverex.smart.light.scene.ui.event.LightSceneEvent
import com.calverex.smart.light.scene.ui.manager.LightDpcManager
import com.calverex.smart.light.scene.ui.viewholder.LightSceneMoreHolder

class LightSceneMoreDelegate :
    AbsLightSceneDelegate<ILightSceneMoreEntity, LightSceneMoreHolder>(),
    LightSceneMoreHolder.Listener {
    /**
     * Both the manager and the listener receive !item.expand, the opposite of what the row
     * currently shows. The entity itself is not modified here.
     */
    override fun onExpandClick(item: ILightSceneMoreEntity) {
        LightSceneExpandManager.setRoomExpanded(item.roomId, !item.expand)
        listener?.onRoomExpandChange(item.roomId, !item.expand)
        // When DPC is enabled, the refresh goes out as a LightRoomSceneRefreshEventModel with
        // needRefresh set. Otherwise the device list service is asked to refresh.
        if (LightDpcManager.isDpcEnabled()) {
            ThingLiveBus.of(LightSceneEvent::class.java).refresh()
                .send(LightRoomSceneRefreshEventModel().apply {
                    needRefresh = true
                })
        } else {
            // If serviceOf finds no service, the safe call skips the refresh.
            serviceOf(AbsDeviceListService::class)?.refreshDeviceList()
        }
    }

    override fun isForViewType(
        item: ILightSceneEntity,
        items: MutableList<ILightSceneEntity>,
        position: Int
    ): Boolean {
        return item is ILightSceneMoreEntity
    }

    override fun onBindViewHolder(
        item: ILightSceneMoreEntity,
        holder: LightSceneMoreHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so the holder is always fully rebound.
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): LightSceneMoreHolder {
        // Passes this delegate as the holder's listener, so clicks on the expand control reach
        // onExpandClick.
        return LightSceneMoreHolder.create(parent, this)
    }

}
