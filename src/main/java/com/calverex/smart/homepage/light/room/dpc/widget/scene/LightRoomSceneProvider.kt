/*
 * Ties the room scene adapter to app events and asks the container to refresh this provider
 * whenever scenes may have changed. It reacts to three sources, all registered in onCreate and
 * removed in onDestroy: scene refresh events on the live bus, room selection changes and preset
 * template loads. bindAdapter reloads the adapter's cached entity and rebinds its only row.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.scene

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
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.light.scene.api.LightSceneSktUtil
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback
import com.calverex.smart.light.scene.ui.event.LightRoomSceneRefreshEventModel
import com.calverex.smart.light.scene.ui.event.LightSceneEvent
import com.calverex.smart.light.scene.ui.manager.LightPresetsManager
import com.calverex.smart.light.scene.ui.manager.LightRoomManager

class LightRoomSceneProvider : AbstractDPCProvider(), LightRoomManager.RoomSelectListener,
    LightPresetsManager.LightPresetDataListener {


    /**
     * Last selected room; 0 means no room has been seen yet.
     */
    private var roomId: Long = 0
    /**
     * Whether the last preset load held any templates.
     */
    private var hasPresets = false


    override fun createAdapter(): RecyclerView.Adapter<*> {
        return LightRoomSceneMainAdapter()
    }


    /**
     * Kept in a field so onDestroy can remove the same instance; observeForever has no lifecycle
     * owner, so without removal the observer would stay registered.
     */
    private val refreshObserver: Observer<LightRoomSceneRefreshEventModel> = Observer {
        L.i("LightRoomDSLFragment", "LightSceneEvent =====>>>>> refresh")
        L.i("SceneSave", "Received LightSceneEvent refresh")
        getContainer()?.let { it.notifyProviderChanged(this) }
    }

    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onCreate(context, iContainer, extParam)
        ThingLiveBus.of(LightSceneEvent::class.java).refresh().observeForever(refreshObserver)
        LightRoomManager.addRoomSelectListener(this)
        LightPresetsManager.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingLiveBus.of(LightSceneEvent::class.java).refresh().removeObserver(refreshObserver)
        LightRoomManager.removeRoomSelectListener(this)
        LightPresetsManager.removeListener(this)
    }

    override fun onRefresh() {
        getContainer()?.let { it.notifyProviderChanged(this) }
    }


    /**
     * Ignores null rooms and does not notify on the first selection. With roomId 5, selecting room
     * 7 triggers a refresh, reselecting room 5 does not, and roomId becomes 7 either way.
     */
    override fun onRoomSelected(roomBean: RoomBean?, roomGroupName: String?, useCache: Boolean) {
        roomBean?.let {
            if (roomId != 0L && roomId != it.roomId) {
                getContainer()?.let { container -> container.notifyProviderChanged(this) }
            }
            roomId = it.roomId
        }

    }


    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
        (adapter as? LightRoomSceneMainAdapter)?.let {
            it.bindData()
            // bindData has just refreshed the cache, so rebinding row 0 lets onBindViewHolder show
            // the fresh entity.
            it.notifyItemChanged(0)
        }
    }

    /**
     * Acts only when presets appear or disappear: a first load of 3 templates flips hasPresets to
     * true and refetches, a later load of 5 does nothing. Null and empty lists both count as no
     * presets.
     */
    override fun onPresetDataLoaded(templateBeans: ArrayList<PresetDeviceTemplateBean>?) {
        val presets = !(templateBeans.isNullOrEmpty())
        if (hasPresets != presets) {
            hasPresets = presets
            val homeId = LightHomeUtil.getCurrentHomeId()
            // Refetches the home's scene list; the success value is ignored, and a failure is only
            // logged without refreshing.
            LightSceneSktUtil.getDataService().getLightSceneList(homeId,
                object : ILightSceneCallback<Boolean> {
                    override fun onSuccess(data: Boolean?) {
                        L.i("LightRoomDSLFragment", "getLightSceneList onSuccess")
                        // Qualified this, because a plain this here would be the callback object.
                        getContainer()?.let { it.notifyProviderChanged(this@LightRoomSceneProvider) }
                    }

                    override fun onFailure(code: String, detail: String?) {
                        L.e("LightRoomDSLFragment", "getLightSceneList onFailure code:$code detail:$detail")
                    }
                })
        }
    }
}
