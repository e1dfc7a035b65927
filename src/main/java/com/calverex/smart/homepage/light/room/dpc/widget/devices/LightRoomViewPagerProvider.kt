/*
 * Keeps the room pager's data in step with three data managers. It listens for preset templates,
 * room data and tab lists, caches each one, and asks its container to refresh when one changes.
 * Listeners are registered in initialize and removed in onDetach. Because the three sources can
 * arrive in any order, the cached presets and tabs are reapplied whenever a new room bean is
 * built. bindAdapter then pushes the current bean, with presets attached, into
 * LightRoomViewPagerAdapter.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.devices

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calverex.light.android.scene.bean.LightDeviceTabListBean
import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.homepage.light.room.dpc.bean.LightRoomDeviceDataBean
import com.calverex.smart.homepage.light.room.dpc.manager.LightDeviceListManager
import com.calverex.smart.homepage.light.room.dpc.manager.LightPresetEntityManager
import com.calverex.smart.homepage.light.room.dpc.manager.LightRoomDataManager
import com.calverex.smart.homepage.light.room.dpc.manager.LightTabDataManager
import com.calverex.smart.homepage.light.room.dpc.manager.RoomDataBean
import com.calverex.smart.light.scene.ui.manager.LightPresetsManager

class LightRoomViewPagerProvider : AbstractDPCProvider(),
    LightPresetsManager.LightPresetDataListener,
    LightRoomDataManager.RoomDataListener,
    LightTabDataManager.LightTabDataListener {
    /**
     * Built from room data; it stays null until onRoomDataLoaded delivers a bean and is cleared on
     * refresh or detach, and while it is null bindAdapter pushes nothing.
     */
    private var roomData: LightRoomDeviceDataBean? = null
    /**
     * Latest non-null preset list, kept so it can be attached to room beans built later.
     */
    private var presetList: ArrayList<PresetDeviceTemplateBean>? = null
    private var isPayload: Boolean = false
    /**
     * Latest tab list; it starts empty, so a room bean built before any tab event receives an
     * empty list.
     */
    private var tabList: ArrayList<LightDeviceTabListBean> = ArrayList<LightDeviceTabListBean>()

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return LightRoomViewPagerAdapter()
    }

    override fun initialize(ctx: Context?, container: IContainer?, extParam: ExtParam) {
        super.initialize(ctx, container, extParam)
        LightPresetsManager.addListener(this)
        LightRoomDataManager.addRoomDataListener(this)
        LightTabDataManager.addListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        LightPresetsManager.removeListener(this)
        LightRoomDataManager.removeRoomDataListener(this)
        LightTabDataManager.removeListener(this)
        roomData = null
    }

    override fun onRefresh() {
        // Dropping the bean means later binds push nothing until room data arrives again.
        roomData = null
        getContainer()?.notifyProviderChanged(this)
    }

    override fun onTabDataChanged(tabDataBean: ArrayList<LightDeviceTabListBean>) {
        // Uses list equality, so an equal list delivered again causes no refresh.
        if (this.tabList != tabDataBean) {
            this.tabList = tabDataBean
            // With no bean yet, the list is only cached; onRoomDataLoaded applies it later.
            roomData?.handleTabData(tabDataBean)
            L.i("LightRoomDSLFragment", "LightRoomViewPagerProvider LightDeviceTabListBean run")
            getContainer()?.notifyProviderChanged(this)
        }
    }

    override fun onPresetDataLoaded(presets: ArrayList<PresetDeviceTemplateBean>?) {
        if (presets != null) {
            L.i("LightPresetScene",
                "LightRoomViewPagerProvider LightPresetsManager list: " + roomData?.presetBean?.size)
            this.presetList = presets

            // Only instantiated templates go to the entity manager, while the full list is kept
            // for the pager, whose preset page shows the ones not instantiated.
            LightPresetEntityManager.setPresetTemplates(presets.filter { preset ->
                preset.instantiated()
            })

            L.i("LightRoomDSLFragment",
                "LightRoomViewPagerProvider PresetDeviceTemplateBean run")
            getContainer()?.notifyProviderChanged(this)
        }
    }

    override fun onRoomDataLoaded(roomDataBean: RoomDataBean) {
        LightDeviceListManager.transformRoomData(roomDataBean,
            object : LightDeviceListManager.LightDeviceListListener {
                override fun onDataChanged(dataBean: LightRoomDeviceDataBean) {
                    this@LightRoomViewPagerProvider.roomData = dataBean
                    // Cached presets and tabs are reapplied so the new bean keeps data that
                    // arrived before it.
                    presetList?.let { roomData?.setPresetBean(it) }
                    roomData?.handleTabData(tabList)

                    L.i("LightRoomDSLFragment",
                        "LightRoomViewPagerProvider RoomDataBean run")
                    // The label is required here because a plain this inside the object would
                    // refer to the listener, not the provider.
                    getContainer()?.notifyProviderChanged(this@LightRoomViewPagerProvider)
                }
            })
    }

    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
        if (adapter is LightRoomViewPagerAdapter) {
            val data = roomData
            if (data != null) {
                // Presets are attached again on each bind, so the bean carries the latest list
                // even if it changed after the bean was built.
                presetList?.let { data.setPresetBean(it) }
                L.i("LightRoomDSLFragment",
                    "LightRoomViewPagerProvider bindData isPayload:" + isPayload)
                adapter.updateData(data, isPayload)
            }
        }
    }
}
