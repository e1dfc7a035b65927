/*
 * Activates a scanned device in BLE_WIFI mode through the multi-mode activator, and also lets
 * callers resume a paused activation or ask the device for nearby Wi-Fi networks. start validates
 * the builder, swaps in the real scan data and hands off to realActivate, which fills a
 * MultiModeActivatorBean and registers one listener for the whole run. That listener turns
 * activator results into limit, error, success or pause callbacks on the builder's activeListener.
 * The uniqueId recorded by start is the shared state: stop, the Wi-Fi query fallback and every
 * error, limit and success report use it.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.callback.IDataResponse
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.logDebug
import com.calverex.smart.activator.core.kit.utils.logError
import com.calverex.smart.activator.core.kit.utils.logInfo
import com.calverex.smart.activator.core.kit.utils.transformDeviceBean
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.WiFiInfo
import com.calverex.smart.android.ble.bean.QueryWifiSetting
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IExtMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.bean.ResumeActivatorBean

/**
 * Multiple mode active device
 *
 */
internal class MultModeActivateUseCase : BaseActiveUseCase(), IDeviceActiveResumeExt {

    /**
     * Null until start gets past parameter validation, and not cleared by stop.
     */
    private var uniqueId: String? = null

    /**
     * Rejects a missing SSID, a missing scan bean or a homeId of zero or less before any state is
     * stored, so uniqueId stays as it was on that path.
     */
    override fun start(builder: ThingDeviceActiveBuilder) {
        logError("start: $builder", TAG)
        if (TextUtils.isEmpty(builder.ssid) || builder.thingActivatorScanDeviceBean == null || builder.homeId <= 0) {
            builder.activeListener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    mode = ThingDeviceActiveModeEnum.BLE_WIFI
                )
            )
            return
        }
        // Stored before the real-data lookup so that a failed lookup can still report the device's
        // uuid in its error bean.
        uniqueId = builder.thingActivatorScanDeviceBean.uniqueId

        //Get real scan data
        ScanRealDeviceDataDisposeOperator.getRealDeviceData(builder.thingActivatorScanDeviceBean)?.let {
            builder.scanDeviceBean = it.scanDeviceBean
            // A null password becomes an empty string, so pwd in the activator bean is never null.
            if (builder.password == null) {
                builder.password = ""
            }
            realActivate(builder)
        } ?: builder.activeListener.onActiveError(
            createErrorBean(
                ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "",
                mode = ThingDeviceActiveModeEnum.BLE_WIFI,
                uuid = uniqueId
            )
        )
    }


    /**
     * The activator is told to stop only when a uniqueId is known, while releaseRequest runs every
     * time.
     */
    override fun stop() {
        logError("stopMultModeActivator", TAG)
        if (!TextUtils.isEmpty(uniqueId)) {
            ThingActivatorDeviceCoreKit.get().newMultiModeActivator()
                .stopActivator(uniqueId)
        }
        releaseRequest()
    }

    /**
     * Copies the resume type, uuid, SSID and password into a ResumeActivatorBean; the return value
     * of resumeActivator is only written to the log and not passed back to the caller.
     */
    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
        ResumeActivatorBean.Builder()
            .setResumeType(resumeActiveBean.resumeType)
            .setUuid(resumeActiveBean.uuid)
            .setSsid(resumeActiveBean.ssid)
            .setPassword(resumeActiveBean.password)
            .build().let {
                logInfo(
                    "resumeActive--result:" +
                            ThingActivatorDeviceCoreKit.get().newMultiModeActivator()
                                .resumeActivator(it)
                )
            }
    }

    override fun requestWifiList(
        requestBean: WifiInfoRequestBean,
        callback: IDataResponse<List<ThingActiveWifiInfoBean>>
    ) {
        // An empty uuid in the request falls back to the uniqueId stored by start, so this query
        // depends on start having run first when the caller gives no uuid.
        val result = QueryWifiSetting.Builder().setSize(requestBean.size)
            .setTimeout(requestBean.timeout)
            .setUuid(if (requestBean.uuid.isEmpty()) uniqueId else requestBean.uuid)
        ThingActivatorDeviceCoreKit.deviceCoreManager
            .queryWifiListForDeviceScan(
                result.build(),
                object : IThingResultCallback<List<WiFiInfo>> {
                    // Each WiFiInfo becomes a bean of SSID, RSSI and security value; a null list
                    // gives an empty list.
                    override fun onSuccess(bizResult: List<WiFiInfo>?) {
                        callback.onResponse(bizResult?.let { wifis ->
                            wifis.map {wiFiInfo ->
                                ThingActiveWifiInfoBean(wiFiInfo.getSsid(),wiFiInfo.getRssi(),wiFiInfo.getSec())
                            }
                        } ?: emptyList())
                    }

                    // Errors are reported as an empty list, so the caller sees the same result as
                    // when no networks are found.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback.onResponse(emptyList())
                    }
                },
            )
    }

    /**
     * active step
     */
    private fun realActivate(builder: ThingDeviceActiveBuilder) {
        //Start to activate device
        val multiModeActivatorBean = MultiModeActivatorBean().apply {
            deviceType = builder.scanDeviceBean.deviceType
            uuid = builder.scanDeviceBean.uuid
            address = builder.scanDeviceBean.address
            mac = builder.scanDeviceBean.mac
            ssid = builder.ssid
            pwd = builder.password
            token = builder.token
            productId = builder.scanDeviceBean.productId
            flag = builder.scanDeviceBean.flag
            homeId = builder.homeId
            // A fixed 60000, set without regard to builder.timeout.
            phase1Timeout = 60000
            // Converts the builder's timeout by multiplying by 1000, so 120 becomes 120000L.
            timeout = builder.timeout * 1000L
            bleActive = isBleActive(builder)
        }

        ThingActivatorDeviceCoreKit.get().newMultiModeActivator().startActivator(
            multiModeActivatorBean,
            object : IExtMultiModeActivatorListener {

                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logDebug("onFailure: code = $code  msg = $msg", TAG)

                    // Only the two bind-related error codes, and only when the handle is a
                    // ConfigErrorBean, produce a limit report that carries the existing device's
                    // id, name and icon.
                    if (handle is ConfigErrorBean
                        && (TextUtils.equals(
                            handle.errorCode,
                            "DEVICE_ALREADY_BIND"
                        )
                                || TextUtils.equals(handle.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND"))
                    ) {
                        val limitBean = ThingDeviceActiveLimitBean()
                        limitBean.setErrorCode(handle.errorCode)
                        limitBean.setErrorMsg(handle.errorMsg)
                        limitBean.setIconUrl(handle.iconUrl)
                        limitBean.setId(handle.devId)
                        limitBean.setName(handle.name)
                        limitBean.setUuid(uniqueId)
                        limitBean.setMode(ThingDeviceActiveModeEnum.BLE_WIFI)
                        builder.activeListener.onActiveLimit(limitBean)
                    } else {

                        // Every other failure becomes an error bean whose code is the numeric code
                        // as a string; isWifiError is true only when that string equals the
                        // WIFI_PASSWORD_ERROR code.
                        builder.activeListener.onActiveError(
                            createErrorBean(
                                code.toString(),
                                msg,
                                mode = ThingDeviceActiveModeEnum.BLE_WIFI,
                                uuid = uniqueId,
                                isWifiError = TextUtils.equals(
                                    code.toString(),
                                    ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                                )
                            )
                        )
                    }
                }

                // A null device bean returns without calling the listener.
                override fun onSuccess(deviceBean: DeviceBean?) {
                    if (deviceBean == null)
                        return

                    logError("onSuccess: deviceBean = ${deviceBean.name}", TAG)
                    // transformDeviceBean receives uniqueId, so the reported device carries the
                    // uuid stored by start.
                    builder.activeListener
                        .onActiveSuccess(deviceBean.transformDeviceBean(uniqueId))
                }

                // Passes the pause data's uuid, config stage and status to a listener that must
                // implement IThingDeviceStatePauseActiveListener.
                override fun onActivatorStatePauseCallback(stateData: PauseStateData?) {
                    logDebug(
                        "onActivatorStatePauseCallback: configStage = ${stateData?.configStage}" +
                                "  status =  ${stateData?.status}", TAG
                    )
                    (builder.activeListener as IThingDeviceStatePauseActiveListener).onActiveStatePause(
                        ThingActivatorPauseStateBean(
                            stateData!!.uuid,
                            stateData.configStage,
                            stateData.status
                        )
                    )
                }
            },
        )
    }


    /**
     * True for every active mode other than BLE_WIFI, so a BLE_WIFI builder sends bleActive =
     * false.
     */
    private fun isBleActive(data: ThingDeviceActiveBuilder): Boolean {
        return data.activeMode != ThingDeviceActiveModeEnum.BLE_WIFI
    }

    companion object {
        private const val TAG = "MultModeActivateUseCase"
    }
}
