package com.calverex.smart.control.utils

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The gateways of the current home that a mesh device can be bound to, so that its switches join a
 * multi-control group: Sig Mesh gateways for a Sig Mesh device, Bluetooth mesh gateways for a
 * Bluetooth mesh one; none for other devices.
 */
object MeshFilterUtils {
    /** Whether the device is a mesh device (Sig Mesh or Bluetooth mesh), whose links run through a gateway. */
    @JvmStatic
    fun isMeshFiltered(devId: String): Boolean {
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId) ?: return false
        return device.isSigMesh || device.isBlueMesh
    }

    /** The name the switch page gives filterMeshGateways. */
    @JvmStatic
    fun getBindableGateways(devId: String): List<DeviceBean> = filterMeshGateways(devId)

    @JvmStatic
    fun filterMeshGateways(devId: String): List<DeviceBean> {
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId) ?: return emptyList()
        val devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(CmdUtils.getHomeId()) ?: return emptyList()
        return devices.filter {
            (device.isSigMesh && it.isSigMeshWifi) || (device.isBlueMesh && (it.isBlueMeshWifi || it.isBleMeshWifi))
        }
    }
}
