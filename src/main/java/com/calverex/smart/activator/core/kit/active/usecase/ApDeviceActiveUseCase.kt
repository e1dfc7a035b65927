/*
 * Runs AP-mode device activation: it checks ssid and token, builds an ActivatorBuilder whose
 * listener turns SDK callbacks into calls on the caller's builder.listener, and starts a new
 * activator from the device core kit. The activator field is the state that all the methods share.
 * startActive replaces it, while stop, resumeActive and requestWifiList act on whichever instance
 * is current and do nothing before the first startActive. Success and limit reports pass through
 * the base-class caches, so each device or limit entry reaches the listener once until stop clears
 * them. stop also hands the attached request on through releaseRequest.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.callback.IDataResponse
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.activator.core.kit.utils.logDebug
import com.calverex.smart.home.sdk.bean.ApHandlerBean
import com.calverex.smart.home.sdk.bean.WiFiInfoBean
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IFenriRaAPSendInfoListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.enums.ActivatorModelEnum

internal class ApDeviceActiveUseCase : BaseActiveUseCase(), IDeviceActiveResumeExt {
    /**
     * Holds the activator made by the latest startActive and stays null until then; stop does not
     * reset it, so resumeActive and requestWifiList still reach the last activator after a stop.
     */
    private var activator: IThingActivator? = null

    override fun startActive(builder: ThingDeviceActiveBuilder) {
        // A null or empty ssid or token fails at once with INVALID_PARAMETER and an empty message,
        // with no activator created and any earlier one left running; the password is not checked.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.AP
                )
            )
            return
        }

        val listener = object : IFenriRaAPSendInfoListener {
            override fun onActivatorStatePauseCallback(state: PauseStateData?) {
                logDebug("onActivatorStatePauseCallback, state: $state")
                super.onActivatorStatePauseCallback(state)
                state!!
                // A null uuid becomes an empty string, while configStage and status pass through
                // unchanged.
                val pauseStateBean = ThingActivatorPauseStateBean(
                    state.uuid ?: "",
                    state.configStage,
                    state.status
                )

                // Pause states reach only listeners that also implement
                // IThingDeviceStatePauseActiveListener; other listeners never hear of them.
                if (builder.listener is IThingDeviceStatePauseActiveListener)
                    (builder.listener as IThingDeviceStatePauseActiveListener).onActiveStatePause(pauseStateBean)
            }

            // This callback is accepted but produces nothing for the listener.
            override fun didPassWIFIToSecurityLevelDeviceWithUUID(
                state: Int,
                uuid: String?
            ) {

            }

            // addDeviceBean is keyed by devId, so repeated success callbacks for one device reach
            // onActiveSuccess once until stop clears the caches.
            override fun onActiveSuccess(devResp: DeviceBean) {
                // 成功回调
                if (addDeviceBean(devResp)) {
                    builder.listener.onActiveSuccess(devResp)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                // 错误回调
                if ("1007" == errorCode) {
                    // For code 1007 the message is a JSON array of limit beans, and no
                    // onActiveError is sent; each entry with a new uuid, or id when uuid is empty,
                    // is tagged AP and sent to onActiveLimit, so two entries sharing uuid "u1"
                    // give one call.
                    val list = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                    if (!list.isNullOrEmpty()) {
                        for (item in list) {
                            if (addLimitBean(item)) {
                                item.setMode(ThingDeviceActiveModeEnum.AP)
                                builder.listener.onActiveLimit(item)
                            }
                        }
                    }
                } else {
                    // Any other code, null included, becomes an AP error bean with a null id and
                    // canRetry false.
                    builder.listener
                        .onActiveError(checkErrorBean(errorCode, errorMsg, ThingDeviceActiveModeEnum.AP))
                }
            }

            // Only two step names are forwarded, with data cast to DeviceBean for a bind and to
            // String for a find; every other step is ignored.
            override fun onStep(step: String, data: Any) {
                // 步骤回调
                if ("device_bind_success" == step) {
                    builder.listener.onDeviceBind((data as DeviceBean).getDevId())
                } else if ("device_find" == step) {
                    builder.listener.onDeviceFind(data as String)
                }
            }
        }

        // ssid, password, timeout, token and securityConfig go through as given, and the model is
        // fixed to THING_AP.
        val apBuilder: ActivatorBuilder =
            ActivatorBuilder()
                .setSsid(builder.ssid)
                .setContext(builder.context)
                .setPassword(builder.password)
                .setActivatorModel(ActivatorModelEnum.THING_AP)
                .setTimeOut(builder.timeout)
                .setToken(builder.token)
                .setSecurityConfig(builder.securityConfig)
                .setListener(listener)

        // Stops and releases any earlier activator before replacing it.
        activator?.stop()
        activator?.onDestroy()
        activator = ThingActivatorDeviceCoreKit.activatorInstance.newActivator(apBuilder)
        activator?.start()
    }

    /**
     * Stops the current activator but keeps the reference, empties both caches so the next run
     * reports devices and limits again, then passes the attached request on.
     */
    override fun stop() {
        activator?.stop()
        clearCaches()
        releaseRequest()
    }

    /**
     * Sends the new ssid and password to the current activator to continue a paused AP
     * configuration.
     */
    override fun resumeActive(builder: ThingResumeActiveBuilder) {
        val resumeAPConfigWifiBean =
            ApHandlerBean
                .Builder()
                .setSsid(builder.ssid)
                .setPassword(builder.password)
                .build()
        activator?.resumeAPConfigWifi(resumeAPConfigWifiBean)
    }

    /**
     * Both outcomes reach the callback as a list: a failure gives an empty list, so the caller
     * sees the same result for an error and for no networks.
     */
    override fun requestWifiList(
        requestBean: WifiInfoRequestBean,
        callback: IDataResponse<List<ThingActiveWifiInfoBean>>
    ) {
        activator?.apply {
            queryWifiList(
                ApHandlerBean.Builder().setSize(requestBean.size)
                    .setTimeout(requestBean.timeout)
                    .build(), object : IThingResultCallback<List<WiFiInfoBean>?> {
                    override fun onSuccess(result: List<WiFiInfoBean>?) {
                        callback.onResponse(convertWifiList(result))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback.onResponse(emptyList())
                    }
                }
            )
        }
    }

    /**
     * A null or empty input gives an empty list, and null elements are dropped; each other entry
     * keeps its ssid, rssi and sec.
     */
    private fun convertWifiList(wifiInfoBeans: List<WiFiInfoBean>?): List<ThingActiveWifiInfoBean> {
        if (wifiInfoBeans.isNullOrEmpty()) {
            return emptyList()
        }

        return wifiInfoBeans.filterNotNull().map {
            ThingActiveWifiInfoBean(
                it.ssid,
                it.rssi,
                it.sec
            )
        }
    }

}
