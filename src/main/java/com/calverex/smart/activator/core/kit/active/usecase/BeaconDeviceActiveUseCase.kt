/*
 * Runs batch beacon activation over BLE: each mesh search bean is parsed into a scan bean, one
 * beacon activation is started for the whole batch, and per-device failures, successes and the
 * final finish go to the listener. scanDeviceBeans is the state shared by startActive and stop;
 * stop halts every listed uuid, while stopDevice halts a single id. The dedup caches of the base
 * class are not used here, so results pass straight through.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.logError
import com.calverex.smart.activator.core.kit.utils.logInfo
import com.calverex.smart.activator.core.kit.utils.transformDeviceBean
import com.calverex.smart.android.ble.api.ActivateBLEDeviceListener
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean

internal class BeaconDeviceActiveUseCase : BaseActiveUseCase(), IDeviceActiveStopExt {

    companion object{
        const val TAG = "BeaconDeviceActiveUseCase"
    }

    /**
     * Scan beans of the current batch; startActive refills it and stop reads it, so a stop after a
     * new start affects only the new batch.
     */
    private val scanDeviceBeans = mutableListOf<ScanDeviceBean>()

    override fun startActive(builder: ThingDeviceActiveBuilder) {
        scanDeviceBeans.clear()
        val pairDeviceBeans = builder.meshSearchBeans
        for (item in pairDeviceBeans) {
            // An entry that cannot be parsed is skipped. An entry with no scan bean is also skipped.
            val scanDeviceData = ScanRealDeviceDataDisposeOperator.parseDiscoverDeviceData(item) ?: continue
            val scanDeviceBean = scanDeviceData.scanDeviceBean ?: continue
            scanDeviceBeans.add(scanDeviceBean)

            logInfo("prepare Active  beacon device: ${scanDeviceBean.uuid}", TAG)
        }

        // The builder timeout is multiplied by 1000 before it reaches the BLE layer, so 60 becomes
        // 60000; the scan list is passed as a copy, so clearing scanDeviceBeans later does not
        // change the list already handed over.
        val params = BatchBeaconActivatorBean.Builder()
            .setHomeId(builder.homeId)
            .setTimeout(builder.timeout * 1000)
            .setScanDeviceList(scanDeviceBeans.toMutableList())
            .build()

        ThingActivatorDeviceCoreKit.getBleOperator().newBleActivator()
            .startBeaconActivator(params, object : ActivateBLEDeviceListener {
                // Each failure becomes a BEACON-mode error bean carrying the device uuid, with
                // canRetry false.
                override fun onActivateFail(uuid: String?, code: String?, msg: String?) {
                    logError("onActiveError: uuid$uuid,code = $code  msg = $msg ", TAG)

                    val errorBean = checkErrorBean(
                        code.toString(),
                        msg,
                        ThingDeviceActiveModeEnum.BEACON,
                        uuid,
                    )
                    builder.listener.onActiveError(errorBean)
                }

                // A success with a null deviceBean is dropped with no report; otherwise the bean
                // is passed through transformDeviceBean with its uuid before it is forwarded.
                override fun onActivateSuccess(uuid: String?, deviceBean: DeviceBean?) {
                    if (deviceBean == null) {
                        return
                    }
                    logInfo("onSuccess: devciceBean = ${deviceBean.name},uuid=${uuid}", TAG)

                    val resultDeviceBean = deviceBean.transformDeviceBean(uuid)
                    builder.listener.onActiveSuccess(resultDeviceBean)
                }

                // The finish signal needs builder.listener to be an
                // IThingMeshDeviceActiveListener, since it is cast here without a check.
                override fun onFinish() {
                    logError("onFinish:  ", TAG)
                    (builder.listener as IThingMeshDeviceActiveListener).onFinish()
                }
            })
        logInfo("starting Active  beacon device ", TAG)
    }

    override fun stop() {
        logInfo("stop all device: ", TAG)

        // Each collected device is stopped by uuid. A later startActive clears the list first.
        if (scanDeviceBeans.isNotEmpty()) {
            for (scanBean in scanDeviceBeans) {

                logInfo("stop one device: ${scanBean.uuid}", TAG)
                ThingActivatorDeviceCoreKit.getBleOperator().newBleActivator()
                    .stopActivator(scanBean.uuid)
            }
        }

        // Passes the attached request on; clearCaches is not called, because this use case never
        // fills the caches.
        releaseRequest()
    }

    /**
     * An empty id is ignored; otherwise only that device is stopped, and scanDeviceBeans keeps it,
     * so a later stop calls stopActivator for it again.
     */
    override fun stopDevice(id: String) {
        if (TextUtils.isEmpty(id)) return
        logInfo("stop  beacon device: $id", TAG)
        ThingActivatorDeviceCoreKit.getBleOperator().newBleActivator().stopActivator(id)
    }
}
