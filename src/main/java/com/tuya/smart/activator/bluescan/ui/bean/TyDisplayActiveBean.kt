/*
 * Wraps a scanned device or an already added device for the Bluetooth scan list, keeping its
 * activation state, progress and error text next to the scan record. The deviceState setter resets
 * progress and error text as side effects. Once the state is complete, the setter drops every
 * later change of state. The query methods classify the device only by the activation modes listed
 * in scanDeviceBean.supprotActivatorTypeList.
 */
package com.tuya.smart.activator.bluescan.ui.bean

import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.bean.DeviceBean

class TyDisplayActiveBean {

    var uniqueId: String // devId or scanned device unique id
    var deviceName: String? = null // device name
    var deviceIcon: String? = null // device icon url

    var scanDeviceBean: ThingActivatorScanDeviceBean
    var deviceState: TyDeviceStateEnum = TyDeviceStateEnum.DEVICE_ADD_STATE
        set(value) {
            // Fail, retry, complete and add all reset progress to 0. This runs before the
            // complete-state guard, so it also applies to a change that is then dropped: a
            // completed device with process 100 set to DEVICE_FAIL_STATE stays complete but gets
            // process 0.
            if (value == TyDeviceStateEnum.DEVICE_FAIL_STATE || value == TyDeviceStateEnum.DEVICE_RETRY_STATE
                || value == TyDeviceStateEnum.DEVICE_COMPLETE_STATE || value == TyDeviceStateEnum.DEVICE_ADD_STATE) {
                process = 0f
            } else if (value == TyDeviceStateEnum.DEVICE_PROCESS_STATE) {
                // Entering the process state clears the error text, except for MULT_BLE devices,
                // which keep their earlier message.
                if (!scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MULT_BLE)) {
                    errorMsg = ""
                }
            }
            // Checks the stored state before assigning, which makes complete terminal.
            if (field === TyDeviceStateEnum.DEVICE_COMPLETE_STATE) return
            field = value
        }
    var errorMsg: String? = ""
    var process = 0f

    var positionInList = -1

    var isLightningBefore = false

    // 切换为 MULT_BLE 激活方式
    fun changeToMultBle() {
        // Replaces every listed mode with MULT_BLE alone, so LIGHTNING is gone and
        // isBlueToothTypeDevice then returns true; isLightningBefore records that the switch
        // happened.
        isLightningBefore = true
        scanDeviceBean.supprotActivatorTypeList = listOf(
            ThingDeviceActiveModeEnum.MULT_BLE
        )
    }

    constructor(scanDeviceBean: ThingActivatorScanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean
        uniqueId = scanDeviceBean.uniqueId
        deviceName = scanDeviceBean.name
        deviceIcon = scanDeviceBean.icon
        errorMsg = ""
    }
    // 已添加设备：将添加完成的设备数据包装为 SUB 类型的扫描设备
    constructor(deviceBean: DeviceBean) {
        positionInList = -1
        uniqueId = deviceBean.devId
        deviceName = deviceBean.name
        deviceIcon = deviceBean.iconUrl
        errorMsg = ""

        // Assigned before scanDeviceBean exists, which works because the setter reads
        // scanDeviceBean only for the process state.
        deviceState = TyDeviceStateEnum.DEVICE_COMPLETE_STATE
        val scanDev = ThingActivatorScanDeviceBean(deviceBean.devId ,deviceName, deviceIcon, arrayListOf(ThingActivatorScanType.SUB), arrayListOf(ThingDeviceActiveModeEnum.SUB))
        scanDeviceBean = scanDev
        // Set after the state because the setter zeroes process for the complete state.
        process = 100f
    }

    fun isActivatable(): Boolean {
        // True only in the process state before any progress has been reported, that is, while
        // process is exactly 0.
        return TyDeviceStateEnum.DEVICE_PROCESS_STATE == deviceState && process == 0f
    }

    fun isAddible() : Boolean {
        return (deviceState == TyDeviceStateEnum.DEVICE_ADD_STATE || deviceState == TyDeviceStateEnum.DEVICE_RETRY_STATE)
    }

    fun isBlueToothTypeDevice(): Boolean {
        val res = scanDeviceBean.supprotActivatorTypeList
        // A device listing LIGHTNING is never counted as Bluetooth, even if it also lists a
        // Bluetooth mode; otherwise one mode shared with the set below is enough.
        if (res.contains(ThingDeviceActiveModeEnum.LIGHTNING)) {
            return false
        } else {
            return res.intersect(
                setOf(
                    ThingDeviceActiveModeEnum.SINGLE_BLE,
                    ThingDeviceActiveModeEnum.BLE_CAT1,
                    ThingDeviceActiveModeEnum.BLE_WIFI,
                    ThingDeviceActiveModeEnum.MULT_MODE,
                    ThingDeviceActiveModeEnum.MULT_BLE,
                    ThingDeviceActiveModeEnum.SIGMESH_SUB,
                    ThingDeviceActiveModeEnum.MESH_SUB,
                    ThingDeviceActiveModeEnum.MESH_GW,
                    ThingDeviceActiveModeEnum.ZIGBEE_SUB
                )
            ).isNotEmpty()
        }
    }

    fun isSigMeshSubOrMeshSubOrMeshGW(): Boolean {
        val res = scanDeviceBean.supprotActivatorTypeList
        return res.intersect(
            setOf(
                ThingDeviceActiveModeEnum.SIGMESH_SUB,
                ThingDeviceActiveModeEnum.MESH_SUB,
                ThingDeviceActiveModeEnum.MESH_GW
            )
        ).isNotEmpty()
    }

    fun isNeedWifiDevice(): Boolean {
        val res = scanDeviceBean.supprotActivatorTypeList
        // Only gateway-mesh and BLE plus Wi-Fi devices need Wi-Fi details.
        return res.contains(ThingDeviceActiveModeEnum.MESH_GW) || res.contains(ThingDeviceActiveModeEnum.BLE_WIFI)

    }

    fun isSupport(enum: ThingDeviceActiveModeEnum): Boolean {
        return scanDeviceBean.supprotActivatorTypeList.contains(enum)
    }

}
