/*
 * Turns a room's raw item list into device and scene data for the light room screen and broadcasts
 * it. transformRoomData records the room id globally and keeps only device-type items. It tags
 * each item with gateway and product-type extras taken from the lazily loaded device-list config,
 * and notes whether any item is offline. It then hands a LightRoomDeviceDataBean to each
 * registered listener and afterwards to the optional per-call callback. The listener list and the
 * offline flag live in this singleton and are shared by all callers, so hasOfflineDevices reflects
 * the last transform that set it.
 */
package com.calverex.smart.homepage.light.room.dpc.manager

import com.calverex.light.android.scene.utils.LightSwitchUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.homepage.light.device.bean.LightDiffExtraBean
import com.calverex.smart.homepage.light.room.bean.RoomDeviceBean
import com.calverex.smart.homepage.light.room.dpc.bean.LightRoomDeviceDataBean
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.sdk.bean.DeviceBean

object LightDeviceListManager {

    private const val TAG = "LightRoomDSLFragment"
    private const val SCENE_SWITCH_ROOM_ID = "light_scene_switch_roomId"
    private const val ITEM_TYPE_DEVICE = 1

    /**
     * Looks up AbsDeviceListService on first use and caches the outcome, including null when the
     * service is absent.
     */
    private val configLazy = lazy {
        getService(AbsDeviceListService::class)?.deviceListConfig
    }

    /**
     * Holds the offline state from the most recent transform; an empty room resets it to false.
     */
    private var offlineFlag = false

    private val config: DeviceListConfig? by configLazy

    /**
     * Receivers of each transform result; addListener skips a listener already present by equals,
     * so each is notified once per transform.
     */
    private val listeners = mutableListOf<LightDeviceListListener>()

    @JvmStatic
    fun addListener(listener: LightDeviceListListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeListener(listener: LightDeviceListListener) {
        listeners.remove(listener)
    }

    fun hasOfflineDevices(): Boolean {
        return offlineFlag
    }

    /**
     * A room whose device-type items include no RoomDeviceItemBean leaves offlineFlag unchanged
     * and notifies nobody.
     */
    fun transformRoomData(
        roomDataBean: RoomDataBean,
        callBack: LightDeviceListListener?
    ) {
        var isOfflineDeviceExist = false
        L.w(
            TAG,
            "LightDeviceListManager transform useCache:${roomDataBean.useCache}"
        )
        // The room id is stored before any filtering, so even an empty room becomes the current
        // and persisted scene-switch room.
        LightHomeUtil.setCurrentRoomId(roomDataBean.roomId)
        ThingSecurityPreferenceGlobalUtil.set(SCENE_SWITCH_ROOM_ID, roomDataBean.roomId)
        var deviceList = roomDataBean.deviceList.filter {
            it.type == ITEM_TYPE_DEVICE
        }
        //空，将设备列表数据置为空，转换场景数据
        if (deviceList.isEmpty()) {
            this.offlineFlag = false
            listeners.forEach {
                it.onDataChanged(
                    LightRoomDeviceDataBean(
                        mutableListOf(), roomDataBean.sceneList,
                        roomDataBean.roomId, roomDataBean.useCache
                    )
                )
            }
            callBack?.onDataChanged(
                LightRoomDeviceDataBean(
                    mutableListOf(), roomDataBean.sceneList,
                    roomDataBean.roomId, roomDataBean.useCache
                )
            )
            return
        }

        val filterData = mutableListOf<RoomDeviceItemBean>()
        val groupExcludeDeviceIdsForSwitch = HashSet<String>()
        // For each group item, collects the ids of its cached sub-devices whose switch key
        // checkSwitchCustomize rejects; a group with no cached sub-device list is skipped.
        for (n in deviceList) {
            if (n !is RoomDeviceItemBean) {
                L.e(TAG, "$n ${n.type} is not RoomDeviceItemBean")
                continue
            }
            if (n.uiBean?.isGroup == true) {
                val groupId: Long = ConfigUtil.parseGroupId(n.uiBean?.id)
                val groupSubDeviceList: List<DeviceBean>? =
                    ThingHomeSdk.getDataInstance().getGroupDeviceList(groupId)
                if (groupSubDeviceList == null) continue
                for (device in groupSubDeviceList) {
                    val switchKey = LightSwitchUtils.getSwitchKey(device.dpCodes)
                    if (LightSwitchUtils.checkSwitchCustomize(switchKey)) {
                        continue
                    }
                    groupExcludeDeviceIdsForSwitch.add(device.devId)
                }
            }
        }
        val originalData = mutableListOf<RoomDeviceBean>()
        //把不是RoomDeviceItemBean的移除
        deviceList.forEach { n ->
            if (n !is RoomDeviceItemBean) {
                L.e(TAG, "$n ${n.type} is not RoomDeviceItemBean")
                return@forEach
            } else {
                filterData.add(n)
            }
        }

        if (filterData.isNotEmpty()) {
            filterData.forEach { n ->
                val LightDiffExtraBean = LightDiffExtraBean()
                // Config may be null when the service is missing and is passed to LightHomeUtil as
                // is.
                LightDiffExtraBean.notGateway = LightHomeUtil.getDeviceTypeByUi(config, n.uiBean)
                LightDiffExtraBean.notStandard = LightHomeUtil.getLightProductTypeByUi(config, n.uiBean)
                n.uiBean?.extraObj = LightDiffExtraBean
                //只需要有一个不在线，就设置成true
                if (!n.uiBean.isOnline) {
                    isOfflineDeviceExist = true
                }
            }

            // Set before notifying, so a listener that calls hasOfflineDevices inside
            // onDataChanged sees this room's value.
            this.offlineFlag = isOfflineDeviceExist
            val scanDeviceBeans: Collection<RoomDeviceBean>? = if (filterData.isNotEmpty()) {
                filterData.map { RoomDeviceBean(roomDataBean.roomId, it.uiBean) }
            } else {
                null
            }
            scanDeviceBeans?.let { originalData.addAll(it) }

            // Each listener and the callback get their own bean, but all of them share the same
            // originalData list, so a change made by one is seen by the others.
            listeners.forEach {
                it.onDataChanged(
                    LightRoomDeviceDataBean(
                        originalData, roomDataBean.sceneList,
                        roomDataBean.roomId, roomDataBean.useCache
                    )
                )
            }
            callBack?.onDataChanged(
                LightRoomDeviceDataBean(
                    originalData, roomDataBean.sceneList,
                    roomDataBean.roomId, roomDataBean.useCache
                )
            )
        }
    }

    interface LightDeviceListListener {
        fun onDataChanged(dataBean: LightRoomDeviceDataBean)
    }
}
