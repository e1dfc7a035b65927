package com.calverex.smart.activator.core.kit.active.usecase

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.tuya.smart.sdk.api.ISyteNoActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The pairing of a mode whose own use case is not in this build (EZ, QC, BLE, mesh, gateway and the
 * others the chain names): the builder's Wi-Fi values and token go to the pairing SDK's activator,
 * which reaches the device over the pairing link; its answer ends the session under the builder's mode.
 */
internal open class LinkDeviceActiveUseCase : BaseActiveUseCase() {
    private var activator: IThingActivator? = null

    override fun startActive(builder: ThingDeviceActiveBuilder) {
        val mode = builder.activeModel
        val listener = object : ISyteNoActivatorListener {
            override fun onStep(step: String?, obj: Any?) {
                if ("device_find" == step && obj is String) {
                    builder.listener.onDeviceFind(obj)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                builder.listener.onActiveError(checkErrorBean(errorCode, errorMsg, mode))
            }

            override fun onActiveSuccess(devResp: DeviceBean) {
                if (addDeviceBean(devResp)) {
                    builder.listener.onActiveSuccess(devResp)
                }
            }
        }
        // Stops and releases any earlier activator before replacing it.
        activator?.stop()
        activator?.onDestroy()
        activator = ThingActivatorDeviceCoreKit.activatorInstance.newActivator(
            ActivatorBuilder()
                .setSsid(builder.ssid)
                .setContext(builder.context)
                .setPassword(builder.password)
                .setTimeOut(builder.timeout)
                .setToken(builder.token)
                .setSecurityConfig(builder.securityConfig)
                .setListener(listener)
        )
        activator?.start()
    }

    override fun stop() {
        activator?.stop()
        clearCaches()
        releaseRequest()
    }
}
