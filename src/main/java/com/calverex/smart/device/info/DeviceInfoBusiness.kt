/*
 * Builds session-bound POST requests for three cloud APIs, each with its own API name and version.
 * Each method hands its request to the inherited asyncRequest along with the expected result class
 * and the caller's listener, so results arrive only through that listener.
 */
package com.calverex.smart.device.info

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class DeviceInfoBusiness : Business() {

    private val deviceInfoApi = "thing.m.device.get"
    private val subDeviceInfoApi = "thing.m.device.sub.get"

    private val matterAuthApi = "m.life.app.matter.device.auth" //matter info


    fun getDeviceInfo(devId: String, listener: ResultListener<DeviceInfoBean>) {
        val bizApiParams = ApiParams(deviceInfoApi, "4.1")
            .apply {
                // Every request in this class is marked as needing a session before it is sent.
                this.setSessionRequire(true)
                putPostData("devId", devId)
            }
        asyncRequest(bizApiParams, DeviceInfoBean::class.java, listener)
    }

    fun getDeviceMatterInfo(deviceId: String, listener: ResultListener<DeviceMatterInfoBean>) {
        val bizApiParams = ApiParams(matterAuthApi, "2.0").apply {
            this.setSessionRequire(true)
            putPostData("devId", deviceId)
        }
        asyncRequest(bizApiParams, DeviceMatterInfoBean::class.java, listener)
    }

    /**
     * The sub-device lookup posts both the mesh id and the device id in one request and reuses
     * DeviceInfoBean as its result type.
     */
    fun getMeshSubDeviceInfo(meshId: String, devId: String, listener: ResultListener<DeviceInfoBean>) {
        val bizApiParams = ApiParams(subDeviceInfoApi, "2.1")
            .apply {
                this.setSessionRequire(true)
                putPostData("meshId", meshId)
                putPostData("devId", devId)
            }
        asyncRequest(bizApiParams, DeviceInfoBean::class.java, listener)
    }

}
