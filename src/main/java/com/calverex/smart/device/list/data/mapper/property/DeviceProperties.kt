/*
 * Maps a DeviceBean to list-card properties by reading its own fields, its meta map and its
 * product info, and asks deviceCoreProxy for its room. Several getters depend on each other:
 * isOnline calls isSupportDirectlyDevice, whose meta flag chooses between the local and the
 * general online flag. Keys carry a "dev-" prefix so they stay apart from group keys.
 */
package com.calverex.smart.device.list.data.mapper.property

import com.calverex.smart.device.list.api.bean.ActivationHint
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceCardHint
import com.calverex.smart.device.list.api.bean.MatterHint
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.bean.DeviceBean

internal class DeviceProperties : BasePropertyGetter<DeviceBean>() {

    /**
     * Order matters here. A tripartite Matter device gets MatterHint even when its wifiEnableState
     * is 1. Otherwise a wifiEnableState of 1 yields an ActivationHint carrying the BLE link's
     * online state, and any other value gives no hint.
     */
    override fun getCardHint(data: DeviceBean, tag: Long): DeviceCardHint? {
        return when {
            data.isTripartiteMatter -> MatterHint()
            data.wifiEnableState == 1 -> ActivationHint(
                data.getCommunicationOnline(
                    CommunicationEnum.BLE
                )
            )

            else -> null
        }
    }

    override fun getIconUrl(data: DeviceBean, tag: Long): String? {
        return data.iconUrl
    }

    override fun getKey(data: DeviceBean, tag: Long): String {
        return "dev-${data.devId}"
    }

    override fun getName(data: DeviceBean, tag: Long): String? {
        return data.name
    }

    override fun getNodeId(data: DeviceBean, tag: Long): String? {
        return data.nodeId
    }

    override fun getRoomBean(data: DeviceBean, tag: Long): RoomUIBean? {
        return deviceListConfig.deviceCoreProxy.getDeviceRoomBean(data.devId)
    }

    override fun getRoomSortId(data: DeviceBean, tag: Long): Int {
        logInfo("getRoomSortId ${data.getName()}， ${data.devId}：tag:$tag,displayOrder:${data.homeDisplayOrder}")
        return data.displayOrder
    }

    override fun isSupportDirectlyDevice(data: DeviceBean, tag: Long): Boolean {
        return try {
            // meta 中缺少该字段或类型不符时视为 false
            data.meta?.get("isSupportDirectlyDevice") as Boolean
        } catch (e: Exception) {
            // ignore
            false
        }
    }

    /**
     * Devices flagged in meta as directly supported report isLocalOnline, and all others report
     * isOnline, so every call repeats the meta lookup.
     */
    override fun isOnline(data: DeviceBean, tag: Long): Boolean {
        return if (isSupportDirectlyDevice(data, tag)) data.isLocalOnline else data.isOnline
    }

    override fun isShare(data: DeviceBean, tag: Long): Boolean {
        return data.isShare
    }

    override fun isSigMeshOnly(data: DeviceBean, tag: Long): Boolean {
        return data.isSigMesh && !data.isSigMeshWifi
    }

    override fun isUpgrading(data: DeviceBean, tag: Long): Boolean {
        return data.deviceBizPropBean?.otaUpgradeStatus == IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATING.type
    }

    override fun getAllSortId(data: DeviceBean, tag: Long): Int {
        logInfo("getAllSortId，${data.getName()}， ${data.devId}：tag:$tag,homeDisplayOrder:${data.homeDisplayOrder}")
        return data.homeDisplayOrder
    }

    /**
     * The checks run in order. A device with none of the Bluetooth, Blue Mesh, SIG Mesh or beacon
     * flags is hidden. A product with Wi-Fi whose wifiEnableState is not 1 is hidden too. The rest
     * show online or offline from the raw isOnline flag, not from isOnline(). Example: a Bluetooth
     * device with Wi-Fi, wifiEnableState 1 and isOnline true gives BLE_ONLINE.
     */
    override fun getBleOnlineStatus(data: DeviceBean, tag: Long): BleOnlineStatus {
        return when {
            !(data.isBluetooth || data.isBlueMesh || data.isSigMesh || data.isBeacon) -> BleOnlineStatus.INVISIBLE
            data.productBean?.hasWifi() == true && data.wifiEnableState != 1 -> BleOnlineStatus.INVISIBLE
            data.isOnline -> BleOnlineStatus.BLE_ONLINE
            else -> BleOnlineStatus.BLE_OFFLINE
        }
    }

    /**
     * A missing meta map or key yields null through the nullable cast. A value of another type,
     * such as a Long, makes the cast throw, and the catch turns that into null as well.
     */
    override fun getExtModuleIn(data: DeviceBean, tag: Long): Int? {
        return try {
            data.meta?.get("ext_module_in") as Int?
        } catch (e: Exception) {
            null
        }
    }

    override fun getDpName(data: DeviceBean, tag: Long): Map<String, String>? {
        return data.dpName
    }
}
