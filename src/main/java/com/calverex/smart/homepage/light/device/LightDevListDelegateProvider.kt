/*
 * Builds the delegates and the ordered rows for one room of the light home page device list.
 * provideStyleDelegates returns a fixed set of delegates and gives each the controller.
 * provideShownData assembles the rows in order: an optional scene title, a scene section driven by
 * the room's scene data and its expand state in LightSceneExpandManager, then a lamp section and
 * an other section. Devices that belong to a group are dropped, and the rest are split by
 * LightHomeUtil.isLightStandardDevice. The lamp and other sections show their rows or an empty row
 * according to flags in LightDevListManager.
 */
package com.calverex.smart.homepage.light.device

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ui.IDelegateProvider
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.homepage.light.device.bean.HomeUILampEmpty
import com.calverex.smart.homepage.light.device.bean.HomeUILampTitle
import com.calverex.smart.homepage.light.device.bean.HomeUIOtherEmpty
import com.calverex.smart.homepage.light.device.bean.HomeUIOtherTitle
import com.calverex.smart.homepage.light.device.bean.LightDiffExtraBean
import com.calverex.smart.homepage.light.device.delegate.NaLightDevCardDelegate
import com.calverex.smart.homepage.light.device.delegate.NaLightLampEmptyDelegate
import com.calverex.smart.homepage.light.device.delegate.NaLightLampTitleDelegate
import com.calverex.smart.homepage.light.device.delegate.NaLightOtherEmptyDelegate
import com.calverex.smart.homepage.light.device.delegate.NaLightOtherTitleDelegate
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.light.home.sdk.utils.LightDeviceUtil
import com.calverex.smart.light.scene.api.LightSceneSktUtil
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.room.api.LightSceneExpandManager
import com.calverex.smart.light.scene.room.bean.LightSceneUIEmpty
import com.calverex.smart.light.scene.room.bean.LightSceneUIList
import com.calverex.smart.light.scene.room.bean.LightSceneUISwitch
import com.calverex.smart.light.scene.room.bean.LightSceneUITitle
import com.calverex.smart.light.scene.ui.entity.ILightSceneDetailEntity
import com.calverex.smart.light.scene.ui.entity.LightSceneDetailEntity
import com.calverex.stencil.utils.PadUtil

internal class LightDevListDelegateProvider : IDelegateProvider {

    override fun provideStyleDelegates(
        context: Context,
        gridStyle: Boolean,
        controller: IDeviceListController,
        room: IRoomUIBean
    ): List<BaseDelegate> {
        L.e("LightDevicePipeLine", "provideStyleDelegates: ${room.name}")
        val delegates = mutableListOf<BaseDelegate>()
        // Only the device card delegate is bound to the room, through room.id.
        delegates.add(NaLightDevCardDelegate(context, room.id))
        delegates.addAll(LightHomeUtil.getLightSceneDelegates(context))
        delegates.add(NaLightLampTitleDelegate(context))
        delegates.add(NaLightLampEmptyDelegate(context))
        delegates.add(NaLightOtherTitleDelegate(context))
        delegates.add(NaLightOtherEmptyDelegate(context))
        // Every delegate is given the controller before the list is returned, including those from
        // getLightSceneDelegates.
        delegates.forEach {
            it.setDeviceListController(controller)
        }

        return delegates
    }

    override fun provideShownData(
        config: DeviceListConfig,
        data: List<HomeItemUIBean>,
        room: IRoomUIBean
    ): List<IHomeUIItem> {
        L.e("LightDevicePipeLine", "provideShownData: ${room.name} > ${data.size}")
        return buildUIItems(config, data, room)
    }

    private fun buildUIItems(
        config: DeviceListConfig,
        itemUIBeanList: List<HomeItemUIBean>,
        room: IRoomUIBean
    ): List<IHomeUIItem> {
        // The list is created outside the try so that rows added before an exception are still
        // returned.
        val list = mutableListOf<IHomeUIItem>()
        try {
            val roomId = room.id
            val filterList = mutableListOf<HomeItemUIBean>()
            // The scene title row is added only when LightHomeUtil.isHomeManager() is false.
            if (!LightHomeUtil.isHomeManager()) {
                list.add(LightSceneUITitle(roomId, true))
            }
            // 获取房间场景数据
            val sceneRoomBean = LightSceneSktUtil.getDataService().getSceneRoomBean(roomId.toString())
            // If the room has no scene data, no scene rows are added, but the lamp and other
            // sections still follow.
            sceneRoomBean?.let { sceneRoom ->
                val scenes = mutableListOf<LightSceneDetailBean>()
                if (sceneRoom.sceneList != null) {
                    scenes.addAll(sceneRoom.sceneList)
                }
                // isEmpty is taken before the "add" entry is appended, so it reflects only real
                // scenes.
                val isEmpty = scenes.isEmpty()
                // A trailing entry with id "add" is always appended. For example, 4 scenes become
                // 5 entries.
                scenes.add(LightSceneDetailBean().apply { id = "add" })
                val hasLight = LightHomeUtil.hasLightInRoom(sceneRoom.roomBean)
                val roomLight = !LightHomeUtil.isSceneDisabled()
                // A room with no scenes and no light gets a single empty row, and only while
                // expanded. When collapsed, the scene area shows nothing.
                if (isEmpty && !hasLight) {
                    if (LightSceneExpandManager.isRoomExpanded(roomId)) {
                        list.add(LightSceneUIEmpty(roomId))
                    }
                } else {
                    list.add(LightSceneUISwitch(roomId))
                    if (LightSceneExpandManager.isRoomExpanded(roomId)) {
                        // Entries per row: 3, or 6 on a pad.
                        var span = 3
                        if (PadUtil.isPad()) {
                            span = 6
                        }
                        var i = 0
                        // Chunks the entries into rows of span. For example, 5 entries with span 3
                        // give subList(0,3) and subList(3,5). Clamping nextIndex keeps the last
                        // chunk in bounds.
                        while (i < scenes.size) {
                            var nextIndex = i + span
                            if (nextIndex >= scenes.size) {
                                nextIndex = scenes.size
                            }
                            list.add(LightSceneUIList(roomId, scenes.subList(i, nextIndex).mapTo(ArrayList<ILightSceneDetailEntity>()) {
                                LightSceneDetailEntity(it, roomLight)
                            }))
                            i = nextIndex
                        }
                    } else {
                        // When collapsed, all entries, including "add", go into one list row.
                        list.add(LightSceneUIList(roomId,scenes.mapTo(ArrayList<ILightSceneDetailEntity>()) {
                            LightSceneDetailEntity(it, roomLight)
                        }))
                    }
                }
            }
            // With no items, both titles are shown, and each empty row is shown only if its
            // section is expanded. The method returns early here.
            if (itemUIBeanList.isEmpty()) {
                list.add(HomeUILampTitle(roomId))
                if (LightDevListManager.isLampExpanded(roomId)) {
                    list.add(HomeUILampEmpty())
                }
                list.add(HomeUIOtherTitle(roomId))
                if (LightDevListManager.isOtherExpanded(roomId)) {
                    list.add(HomeUIOtherEmpty())
                }
                return list
            } else {
                itemUIBeanList.forEach {
                    // Groups are always kept. A device is dropped when it belongs to a group, so
                    // it is not shown twice. A device whose bean is missing is kept.
                    if (it.isGroup){
                        filterList.add(it)
                    }else{
                        // If deviceCoreProxy is null, childDevice is null and the item is kept.
                        val deviceId = ConfigUtil.getDevId(it.id)
                        val childDevice = config.deviceCoreProxy?.getDeviceBean(deviceId)
                        if (childDevice == null || !LightDeviceUtil.isDeviceInGroup(childDevice.devId)){
                            filterList.add(it)
                        }
                    }
                }
            }
            // filterList can be empty here only if every item was a device that belongs to a
            // group.
            if (filterList.isNotEmpty()) {
                //处理数据分成标准设备及非标准设备
                val standardDevList = mutableListOf<HomeItemUIBean>()
                val nonStandardDevList = mutableListOf<HomeItemUIBean>()
                for (item in filterList) {
                    val isStandard = LightHomeUtil.isLightStandardDevice(config, item)
                    //设置非网关及非标准信息
                    val lightDiffExtraBean = LightDiffExtraBean()
                    lightDiffExtraBean.notGateway = LightHomeUtil.getDeviceTypeByUi(config, item)
                    lightDiffExtraBean.notStandard = LightHomeUtil.getLightProductTypeByUi(config, item)
                    item.extraObj = lightDiffExtraBean
                    if (isStandard) {
                        standardDevList.add(item)
                    } else {
                        nonStandardDevList.add(item)
                    }
                }

                // Lamp section: the title is always added. When expanded, the standard devices
                // follow, or one empty row if there are none. When collapsed, only the title is
                // shown.
                list.add(HomeUILampTitle(roomId))
                if (LightDevListManager.isLampExpanded(roomId)) {
                    if (standardDevList.isNotEmpty()) {
                        list.addAll(standardDevList)
                    } else {
                        list.add(HomeUILampEmpty())
                    }
                }
                list.add(HomeUIOtherTitle(roomId))
                if (LightDevListManager.isOtherExpanded(roomId)) {
                    if (nonStandardDevList.isNotEmpty()) {
                        list.addAll(nonStandardDevList)
                    } else {
                        list.add(HomeUIOtherEmpty())
                    }
                }
            } else {
                // When every item was filtered out, both sections show their title and empty row
                // whatever their expand state.
                list.add(HomeUILampTitle(roomId))
                list.add(HomeUILampEmpty())

                list.add(HomeUIOtherTitle(roomId))
                list.add(HomeUIOtherEmpty())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list
    }

}
