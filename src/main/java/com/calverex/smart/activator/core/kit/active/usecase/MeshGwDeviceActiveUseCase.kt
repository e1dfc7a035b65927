/*
 * Activates one Bluetooth mesh device through a gateway over Wi-Fi. startActive takes the scanned
 * device's data string and requires it, the Wi-Fi SSID and the current mesh bean. realStart then
 * parses that string into a SearchDeviceBean and builds a mesh activator builder with the Wi-Fi
 * credentials, protocol version 2.2, mesh bean and home id. It starts a Wi-Fi activator from the
 * blue mesh config. Successes are collected and forwarded as they arrive, per-device errors are
 * ignored, and onFinish reports an error if nothing succeeded before notifying the listener.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * @Description 网关 蓝牙 Mesh 设备激活
 */

internal class MeshGwDeviceActiveUseCase : BaseActiveUseCase() {

    private var meshActivator: IThingBlueMeshActivator? = null

    private fun realStart(
        builder: ThingDeviceActiveBuilder,
        alreadyMeshBean: BlueMeshBean,
        meshData : String
    ) {
        // Local to one realStart call; it only serves to count successes when onFinish runs.
        val devs: MutableList<DeviceBean> = ArrayList()
        val thingBlueMeshActivatorBuilder = ThingBlueMeshActivatorBuilder()
            .setWifiSsid(builder.ssid)
            .setWifiPassword(builder.password)
            .setVersion("2.2")
            .setSearchDeviceBeans(
                mutableListOf(
                    JSON.parseObject(
                        meshData,
                        SearchDeviceBean::class.java
                    )
                )
            )
            .setBlueMeshBean(alreadyMeshBean)
            .setHomeId(builder.homeId)
            .setThingBlueMeshActivatorListener(object : IThingBlueMeshActivatorListener {
                override fun onSuccess(mac: String, devBean: DeviceBean) {
                    devs.add(devBean)
                    builder.listener.onActiveSuccess(devBean)
                }

                // Per-device failures are not forwarded; they show up only as an empty devs when
                // onFinish runs.
                override fun onError(mac: String, errorCode: String, errorMsg: String) {}
                override fun onFinish() {
                    // When no device has succeeded, an error with code 1006 is sent before
                    // onFinish, so the caller always gets onFinish last.
                    if (devs.size == 0) {
                        builder.listener.onActiveError(createErrorBean("1006","there is no device bind success",ThingDeviceActiveModeEnum.MESH_GW))
                    }
                    (builder.listener as IThingMeshDeviceActiveListener).onFinish()
                }
            })

        meshActivator = ThingActivatorDeviceCoreKit.getBlueMeshConfig().newWifiActivator(thingBlueMeshActivatorBuilder)
        meshActivator?.startActivator()
    }

    override fun startActive(builder: ThingDeviceActiveBuilder) {
        var dataString : String? = null
        // dataString stays null when there is no scan bean or when any step of the parse returns
        // null, and the check below then rejects the call.
        if (builder.thingActivatorScanDeviceBean != null){
            dataString =
                ScanRealDeviceDataDisposeOperator.parseDiscoverDeviceData(builder.thingActivatorScanDeviceBean)?.scanDeviceBean?.data
        }
        val meshBean = builder.currentMeshBean
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(dataString) || meshBean == null) {
            L.e("MeshGwDeviceActiveUseCase","meshBean or ssid  is empty!")
            builder.listener.onActiveError(createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,"",ThingDeviceActiveModeEnum.MESH_GW))
            return
        }
        // The non-null assertion is backed by the isEmpty check above, which has already returned
        // for a null or empty string.
        realStart(builder, meshBean, dataString!!)
    }

    /**
     * stopActivator is skipped when realStart never ran, but releaseRequest still runs.
     */
    override fun stop() {
        meshActivator?.stopActivator()
        releaseRequest()
    }

    companion object
}
