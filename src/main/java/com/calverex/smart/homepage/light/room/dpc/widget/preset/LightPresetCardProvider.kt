/*
 * Acts as the DPC provider for the preset card. While attached it listens to LightPresetsManager
 * for template data, to LightRoomManager for room selection, and to the LightSceneEvent refresh
 * bus. The card starts hidden on attach and is shown only when presets arrive non-empty and
 * LightPresetsManager reports presets as visible. Each data update, room change or refresh event
 * asks the container to rebind. onBindAdapter then hands the current list to
 * LightPresetCardAdapter, which filters and caches it.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.preset

import android.content.Context

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.light.scene.ui.event.LightSceneEvent
import com.calverex.smart.light.scene.ui.manager.LightPresetsManager
import com.calverex.smart.light.scene.ui.manager.LightRoomManager

class LightPresetCardProvider : AbstractDPCProvider(), LightRoomManager.RoomSelectListener {

    private val presets = ArrayList<PresetDeviceTemplateBean>()
    /**
     * Zero means no room has been selected yet.
     */
    private var roomId: Long = 0

    private val dataListener = object : LightPresetsManager.LightPresetDataListener {
        override fun onPresetDataLoaded(list: ArrayList<PresetDeviceTemplateBean>?) {
            presets.clear()
            // A null list is treated as empty, which hides the card below.
            presets.addAll(list ?: ArrayList())
            L.i("LightRoomDSLFragment", "LightPresetCardProvider preset data updated, size: ${presets.size}")
            if (presets.isNotEmpty() && LightPresetsManager.isPresetsVisible()) {
                getContainer()?.showProvider(this@LightPresetCardProvider)
            } else {
                getContainer()?.hideProvider(this@LightPresetCardProvider)
            }
            // The rebind is requested whether the card was shown or hidden.
            getContainer()?.notifyProviderChanged(this@LightPresetCardProvider)
        }
    }

    /**
     * This observer is registered with observeForever, which ignores lifecycles, so onDetach must
     * remove it explicitly.
     */
    private val refreshObserver = Observer<Any> {
        L.i("LightRoomDSLFragment", "LightPresetCardProvider scene event refresh")
        getContainer()?.notifyProviderChanged(this)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> = LightPresetCardAdapter()

    override fun onRefresh() {
        getContainer()?.notifyProviderChanged(this)
    }

    override fun onBindAdapter(adapter: RecyclerView.Adapter<*>) {
        if (adapter is LightPresetCardAdapter) {
            adapter.bindPresets(presets)
            adapter.notifyItemChanged(0)
        }
    }

    override fun onAttach(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onAttach(context, iContainer, extParam)
        LightPresetsManager.addListener(dataListener)
        LightRoomManager.addRoomSelectListener(this)
        ThingLiveBus.of(LightSceneEvent::class.java).refresh().observeForever(refreshObserver)
        // The card stays hidden until the first preset data arrives.
        getContainer()?.hideProvider(this)
    }

    override fun onDetach() {
        super.onDetach()
        LightPresetsManager.removeListener(dataListener)
        LightRoomManager.removeRoomSelectListener(this)
        // Without this removal the forever observer would keep calling into a detached provider.
        ThingLiveBus.of(LightSceneEvent::class.java).refresh().removeObserver(refreshObserver)
    }

    override fun onRoomSelected(roomBean: RoomBean?, roomGroupName: String?, useCache: Boolean) {
        // A null room is ignored and keeps the previous id.
        roomBean?.let { newRoom ->
            if (roomId != 0L && roomId != newRoom.roomId) {
                L.i("LightRoomDSLFragment", "LightPresetCardProvider room changed from $roomId to ${newRoom.roomId}")
                getContainer()?.notifyProviderChanged(this)
            }
            roomId = newRoom.roomId
        }
    }
}
