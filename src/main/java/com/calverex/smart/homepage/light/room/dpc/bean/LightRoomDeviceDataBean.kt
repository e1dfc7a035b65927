/*
 * Holds a room's devices, scenes and preset templates, and groups the devices into tabs by
 * category. handleTabData rebuilds deviceDataByTab from the tab definitions, so it must run before
 * getTabList or hasSameDevices, which only read that map. A device whose category several tabs
 * support is added to each of them, and a device that matches none goes to the last tab.
 */
package com.calverex.smart.homepage.light.room.dpc.bean

import android.os.Build
import com.calverex.light.android.scene.bean.LightDeviceTabListBean
import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.homepage.light.room.bean.RoomDeviceBean
import com.calverex.smart.homepage.light.util.LightHomeUtil

data class LightRoomDeviceDataBean(var deviceList: MutableList<RoomDeviceBean>?,
                                   var sceneList: List<RoomInfoBean.SceneInRoom>?,
                                   var roomId: Long,
                                   var useCache: Boolean) {

    /**
     * Filled only through setPresetBean, which replaces its contents rather than appending.
     */
    val presetBean = ArrayList<PresetDeviceTemplateBean>()
    //key :  tab order. item : 该tab下的设备列表
    val deviceDataByTab = LinkedHashMap<Int, MutableList<RoomDeviceBean>>()

    //按tab分组设备，未匹配到分类的设备归入最后一个tab
    fun handleTabData(tabData: ArrayList<LightDeviceTabListBean>) {

        // Pre-creating the entries in tabData order fixes the iteration order of the
        // LinkedHashMap, which getTabList returns; a repeated tabOrder keeps one shared list.
        deviceDataByTab.clear()
        tabData.forEach {
            deviceDataByTab[it.tabOrder] = mutableListOf()
        }

        deviceList?.forEach {
            // A device with a null category is skipped here and is picked up by the last-tab
            // fallback below.
            val deviceCategory = LightHomeUtil.getCategoryByUi(it.uiBean)
            deviceCategory?.let { category ->
                tabData.forEach { t ->
                    if (t.supportCategories.contains(category)) {
                        deviceDataByTab[t.tabOrder]?.add(it)
                    }
                }
            }
        }

        tabData.lastOrNull()?.apply {
            val lastOrder = this.tabOrder
            deviceDataByTab[lastOrder]?.let { tabDevices ->
                deviceList?.filter {
                    // Any device already placed in some tab is excluded, so the last tab receives
                    // only the unmatched devices.
                    !deviceDataByTab.values.flatten().contains(it)
                }?.apply {
                    tabDevices.addAll(this)
                }

            }
        }

        //移除空的列表
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // removeIf needs API 24, so below that, empty tabs stay in the map and still show up
            // in getTabList.
            deviceDataByTab.entries.removeIf {
                it.value.isEmpty()
            }
        }

    }

    /**
     * 获得当前页面的tab列表
     */
    fun getTabList(): MutableList<Int> {
        val tabList = mutableListOf<Int>()
        // showUngrouped always returns false, so the list holds only the tab orders.
        if (showUngrouped()) {
            tabList.add(SHOW_UNGROUPED)
        }
        tabList.addAll(deviceDataByTab.keys)
        return tabList
    }

    /**
     * 判断两份数据中各tab下的设备id及顺序是否一致
     */
    fun hasSameDevices(other: LightRoomDeviceDataBean?): Boolean {
        // A null other yields false here, because a Boolean never equals null.
        if (this.showUngrouped() != other?.showUngrouped()) {
            return false
        }

        if (deviceDataByTab.keys.size != other?.deviceDataByTab?.keys?.size) {
            return false
        }

        deviceDataByTab.keys.forEach {key->
            if (deviceDataByTab[key]?.size != other?.deviceDataByTab?.get(key)?.size) {
                return false
            }
            // Devices are compared by isSameId at each index, so the same devices in a new order
            // differ: [A,B] against [B,A] returns false.
            deviceDataByTab[key]?.forEachIndexed { index, device ->
                if (!device.isSameId(other?.deviceDataByTab?.get(key)?.get(index))) {
                    return false
                }
            }
        }

        return true
    }

    fun setPresetBean(bean: List<PresetDeviceTemplateBean>) {
        presetBean.clear()
        presetBean.addAll(bean)
    }

    fun showUngrouped(): Boolean {
        return false
    }

    companion object {
        //showUngrouped展示所有分类设备的第一个tab
        const val SHOW_UNGROUPED = 10
    }

}
