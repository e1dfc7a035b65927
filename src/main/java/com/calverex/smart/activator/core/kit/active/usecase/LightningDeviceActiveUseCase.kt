/*
 * Activates a batch of scanned devices in lightning mode. startActive parses each scan entry into
 * a LightningSearchBean, fills lightningSearchBeans, and calls startRealActive only when at least
 * one entry parsed. startRealActive builds the activator builder from that list and the caller's
 * timeout, token and a listener, then starts a new lightning activator and keeps it so stop can
 * halt it. The listener passes successes and errors on to the caller's listener, and turns error
 * 1007 into one onActiveLimit call for each listed device. stop halts the activator and then
 * clears the base caches and releases the request.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.logInfo
import com.calverex.smart.activator.core.kit.utils.logWarn
import com.calverex.smart.home.sdk.api.IThingLightningActivator
import com.calverex.smart.home.sdk.bean.LightningSearchBean
import com.calverex.smart.home.sdk.builder.ThingLightningDevActivatorBuilder
import com.calverex.smart.sdk.api.IThingDevActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * @Description Lightning 快速激活用例
 */
internal class LightningDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Stays null until startRealActive has run, so a stop before any start only clears caches and
     * releases the request; each start replaces the reference.
     */
    private var activator: IThingLightningActivator? = null

    /**
     * Cleared and refilled by each startActive call, so only the devices of the current call are
     * listed.
     */
    private val lightningSearchBeans = mutableListOf<LightningSearchBean>()


    /**
     * Precondition: lightningSearchBeans has already been filled by startActive, because it is
     * handed to the builder as the list of devices to activate.
     */
    private fun startRealActive(builder: ThingDeviceActiveBuilder) {
        logInfo("ligtning real active", TAG)

        val lightningDevActivatorBuilder =
            ThingLightningDevActivatorBuilder()
                .setLightningSearchBeanList(lightningSearchBeans)
                .setTimeOut(builder.timeOut)
                .setToken(builder.token)
                .setListener(object : IThingDevActivatorListener {
                    override fun onActiveSuccess(devResp: DeviceBean) {
                        logInfo("onActiveSuccess : ${devResp.name}", TAG)
                        // The caller hears of a success only when addDeviceBean returns true;
                        // otherwise the callback is logged and dropped.
                        if (addDeviceBean(devResp)) {
                            builder.listener.onActiveSuccess(devResp)
                        }

                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        logInfo("onError : $errorCode  ----- $errorMsg", TAG)
                        // 1007: 设备激活受限，errorMsg 为受限设备列表
                        if (errorCode == "1007"){
                            // For this code errorMsg is read as a JSON array of limit beans rather
                            // than as text.
                            val devices = JSON.parseArray(
                                errorMsg,
                                ThingDeviceActiveLimitBean::class.java
                            )
                            // A null or empty parse result produces no callback at all, so the
                            // caller gets neither a limit nor an error for that 1007.
                            if (!devices.isNullOrEmpty()) {
                                devices.forEach {
                                    // Each limit bean is tagged LIGHTNING and forwarded only when
                                    // addLimitBean accepts it.
                                    if (addLimitBean(it)){
                                        it.mode = ThingDeviceActiveModeEnum.LIGHTNING
                                        builder.listener.onActiveLimit(it)
                                    }
                                }
                            }

                        }else{
                            builder.listener.onActiveError(
                                createErrorBean(errorCode,errorMsg,ThingDeviceActiveModeEnum.LIGHTNING)
                            )
                        }
                    }
                })

        val newLightningActivator =
            ThingActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator()
        // The activator is started before it is stored in the field.
        newLightningActivator.startActive(lightningDevActivatorBuilder)

        activator = newLightningActivator
    }
    override fun startActive(builder: ThingDeviceActiveBuilder) {
        val scanDevices = builder.thingActivatorScanDeviceBeanList
        if (scanDevices.isNullOrEmpty()) {
            logWarn("thingActivatorScanDeviceBean != null ,lightningSearchBeans is null")
            return
        }
        lightningSearchBeans.clear()
        for (scanDevice in scanDevices){
            val activatorScanDeviceBean =
                ScanRealDeviceDataDisposeOperator.parseSearchDeviceInfo(scanDevice)
            // A scan entry that fails to parse is skipped; the other entries are still used.
            if (activatorScanDeviceBean == null){
                continue
            }else{
                lightningSearchBeans.add(activatorScanDeviceBean.lightningSearchBean)
            }
        }
        // Reached when no scan entry could be parsed, so the list is still empty; this is
        // reported as an invalid parameter.
        if (lightningSearchBeans.isEmpty()) {
            logInfo("lightningSearchBeans is null", TAG)
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.LIGHTNING
                )
            )
            return
        }

        startRealActive(builder)
    }

    override fun stop() {
        activator?.stopActive()
        clearCaches()
        releaseRequest()
    }

    companion object {
        private const val TAG = "LightningDeviceActiveUsecase"
    }
}
