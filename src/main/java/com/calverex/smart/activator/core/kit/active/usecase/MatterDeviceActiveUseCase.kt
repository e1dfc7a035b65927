/*
 * Commissions one Matter device through the core kit's Matter activator, with this class as the
 * callback. startActive rejects the request when the Android version is below 23, the home id or
 * timeout is invalid, no Matter activator exists, or the setup payload is missing. Otherwise it
 * stores the builder in activeBuilder and sends CommissioningParameters to commissionDevice. The
 * callbacks read activeBuilder to report results: on success they may set a parent device id and
 * rename the device before reporting, attestation failures reach only listeners of the third-party
 * extension type, and errors become error beans tagged MATTER.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.os.Build
import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.listener.IThingMatterThirdPartDeviceActiveExt
import com.calverex.smart.activator.core.kit.utils.logDebug
import com.calverex.smart.activator.core.kit.utils.logError
import com.calverex.smart.activator.core.kit.utils.logInfo
import com.calverex.smart.activator.core.kit.utils.logNotice
import com.calverex.smart.activator.core.kit.utils.logVerbose
import com.calverex.smart.activator.core.kit.utils.logWarn
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.MatterActivatorCallback
import com.calverex.smart.sdk.bean.CommissioningParameters
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * @Description Matter 设备激活用例
 */
internal class MatterDeviceActiveUseCase : BaseActiveUseCase(), MatterActivatorCallback {

    /**
     * Shared between startActive and the asynchronous callbacks; it stays null before the first
     * accepted start, so every callback reaches the listener through safe calls and does nothing
     * while it is null.
     */
    private var activeBuilder : ThingDeviceActiveBuilder? = null

    private val tag = "MatterDeviceActiveUseCase"

    /**
     * Success is reported in every branch: unchanged when no device plugin is found or the rename
     * fails, and with the new name set on the bean only when the rename succeeds.
     */
    private fun renameDevice(b: DeviceBean) {
        val devicePlugin = PluginManager.service(
            IThingDevicePlugin::class.java
        )
        if (devicePlugin == null) {
            activeBuilder?.listener?.onActiveSuccess(b)
            return
        }

        val device = devicePlugin.newDeviceInstance(b.devId)
        val deviceName = activeBuilder?.deviceName
        device!!.renameDevice(deviceName, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                logError("rename error ,code = $code,error = $error", tag)
                activeBuilder?.listener?.onActiveSuccess(b)
            }

            override fun onSuccess() {
                logVerbose("rename success ,devicename = $deviceName")
                b.name = deviceName
                activeBuilder?.listener?.onActiveSuccess(b)
            }
        })
    }

    override fun startActive(builder: ThingDeviceActiveBuilder) {
        logDebug("start ---- : $builder", tag)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "current android version is below 23 !!!",
                    ThingDeviceActiveModeEnum.MATTER
                )
            )
            return
        }

        // A negative timeout passes this check; only exactly 0 is rejected.
        if (builder.homeId <= 0 || ThingActivatorDeviceCoreKit.getMatterActivator() == null || builder.timeOut == 0L
        ) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.MATTER
                )
            )
            return
        }

        // This assignment comes before the setupPayload check, so a builder rejected there still
        // stays in activeBuilder.
        this.activeBuilder = builder

        if (activeBuilder?.setupPayload == null) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "params error , three active mode all dont support!!!",
                    ThingDeviceActiveModeEnum.MATTER
                )
            )
            return
        }

        val parameters = CommissioningParameters.Builder()
            .spaceId(builder.homeId)
            .discoveryResult(builder.discoveryResult)
            .setupPayload(builder.setupPayload)
            .token(builder.token)
            .timeOut(builder.timeOut * 1000)
            .ssid(builder.ssid)
            .password(builder.password)
            .gwId(activeBuilder?.gwId)
            .build()

        ThingActivatorDeviceCoreKit.getMatterActivator()?.commissionDevice(parameters, this)
    }

    override fun onActivatorSuccess(result: DeviceBean?) {
        result ?: return
        logInfo("onActivatorSuccess: deviceId = ${result.devId},devName = ${result.name}", tag)
        // The safe-call chain yields null if any link from discoveryResult down to
        // threadNetworkScanResult is missing.
        val parentDevId: String? = activeBuilder?.discoveryResult?.bleResult?.establishResult?.threadNetworkScanResult?.gwId
        // A parent is set only when the scan gave a gateway id, the caller supplied none of its
        // own and the result is a Matter device of this platform.
        if (!TextUtils.isEmpty(parentDevId) && TextUtils.isEmpty(activeBuilder?.gwId) && result.isThingMatter) {
            logInfo("parentDevId  = $parentDevId", tag)
            result.setParentDevId(parentDevId)
        }
        // A null or empty deviceName skips the rename; any other name goes through renameDevice,
        // which reports success itself.
        if (TextUtils.isEmpty(activeBuilder?.deviceName)) {
            logNotice("deviceName is null , not rename device", tag)
            activeBuilder?.listener?.onActiveSuccess(result)
        } else {
            renameDevice(result)
        }
    }

    override fun onDeviceAttestationFailed(
        deviceControllerPtr: Long,
        devicePtr: Long,
        errorCode: Int
    ) {
        // Listeners that do not implement the extension interface are not told of attestation
        // failures.
        if (activeBuilder?.listener is IThingMatterThirdPartDeviceActiveExt) {
            (activeBuilder?.listener as IThingMatterThirdPartDeviceActiveExt).onDeviceAttestationFailed(
                deviceControllerPtr,
                devicePtr,
                errorCode
            )
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        logError("onActiveError: code = $errorCode  msg = $errorMessage ", tag)
        activeBuilder?.listener?.onActiveError(createErrorBean(errorCode,errorMessage,ThingDeviceActiveModeEnum.MATTER))
    }

    override fun stop() {
        // Below API 23 stop returns early, so neither cancelActivator nor releaseRequest runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            logWarn("current android version is below 23 !!!")
            return
        }
        logInfo("stop matter active !", tag)
        ThingActivatorDeviceCoreKit.getMatterActivator()?.cancelActivator()
        releaseRequest()
    }
}
