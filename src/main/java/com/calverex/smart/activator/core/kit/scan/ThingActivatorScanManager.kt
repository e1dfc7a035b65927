/*
 * Starts one channel for each supported scan type and passes their found devices and channel
 * failures straight to the caller's callback. A scan lives in the scans map under its key until
 * the timeout or stopScan removes it, and only the call that removes it does anything. Every
 * channel is initialised with the same parameters before any of them starts. The timeout runs on
 * the main thread.
 */
package com.calverex.smart.activator.core.kit.scan

import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.scan.base.AbsScanUseCase
import com.calverex.smart.activator.core.kit.scan.base.IScanUseCaseCallback
import com.calverex.smart.activator.core.kit.scan.base.ThingActivatorScanParams
import com.calverex.smart.activator.core.kit.scan.usecase.BlueToothScanUseCase
import com.calverex.smart.activator.core.kit.scan.usecase.SubScanUseCase
import com.calverex.smart.activator.core.kit.utils.logE
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs the scans that the add-device screens start: one channel a scan type of the builder, each
 * found device handed on as a ThingActivatorScanDeviceBean; at the builder's timeout the scan stops
 * and reports its finish. A scan is known by the key that startScan hands out.
 */
class ThingActivatorScanManager {

    /**
     * One running scan: its channels in the builder's order, one per type, and the pending timeout
     * task that stopScan cancels.
     */
    private class Scan(val callback: ThingActivatorScanCallback) {
        val channels = LinkedHashMap<ThingActivatorScanType, AbsScanUseCase>()
        var timeout: Runnable? = null
    }

    /**
     * Removing a key is the one step that ends a scan, so a key that is absent here means its scan
     * has already ended.
     */
    private val scans = ConcurrentHashMap<ThingActivatorScanKey, Scan>()

    private val handler = Handler(Looper.getMainLooper())

    fun startScan(builder: ThingActivatorScanBuilder, callback: ThingActivatorScanCallback): ThingActivatorScanKey {
        val key = ThingActivatorScanKey()
        val scan = Scan(callback)
        scans[key] = scan
        val params = ThingActivatorScanParams(builder.gwId, builder.millisTimeout)
        for (type in builder.scanTypeList) {
            // Types without a channel (all but SUB and BLUETOOTH) are skipped after a log and get
            // no scanFailure. With none left, the scan still waits and reports its finish at the
            // timeout.
            val channel = newChannel(type) ?: continue
            scan.channels[type] = channel
            channel.init(params, channelCallback(type, callback))
        }
        scan.timeout = Runnable {
            // Only the first of the timeout and stopScan removes the key, so scanFinish is called
            // at most once. Example: with millisTimeout 30000, the channels still held are stopped
            // 30 s after startScan, and scanFinish follows.
            if (scans.remove(key) != null) {
                scan.channels.values.forEach { it.stopScan() }
                callback.scanFinish()
            }
        }.also { handler.postDelayed(it, builder.millisTimeout) }
        scan.channels.values.forEach { it.startScan() }
        return key
    }

    fun stopScan(key: ThingActivatorScanKey) {
        val scan = scans.remove(key) ?: return
        // Drops the pending timeout task from the main-thread handler.
        scan.timeout?.let { handler.removeCallbacks(it) }
        scan.channels.values.forEach { it.stopScan() }
    }

    /** Stops one channel of a scan; the others go on. */
    fun stopPartScan(key: ThingActivatorScanKey?, type: ThingActivatorScanType) {
        // A null or unknown key, or a type that is not running, does nothing. A channel removed
        // here is no longer stopped by the timeout or by stopScan.
        scans[key ?: return]?.channels?.remove(type)?.stopScan()
    }

    private fun newChannel(type: ThingActivatorScanType): AbsScanUseCase? = when (type) {
        ThingActivatorScanType.SUB -> SubScanUseCase()
        ThingActivatorScanType.BLUETOOTH -> BlueToothScanUseCase()
        else -> {
            logE("no scan channel for $type")
            null
        }
    }

    private fun channelCallback(type: ThingActivatorScanType, callback: ThingActivatorScanCallback) =
        object : IScanUseCaseCallback {
            override fun onDeviceFound(device: Any) {
                toScanDeviceBean(type, device)?.let { callback.deviceFound(it) }
            }

            override fun onScanFailure(failure: ThingActivatorScanFailureBean) {
                callback.scanFailure(failure)
            }
        }

    /**
     * Any other found object gives null and is dropped. A Bluetooth device's mode is the enum
     * constant with the same name as its blue type, so valueOf throws if no such constant exists.
     * A missing id becomes an empty string.
     */
    private fun toScanDeviceBean(type: ThingActivatorScanType, device: Any): ThingActivatorScanDeviceBean? = when (device) {
        // a sub-device that its gateway has already paired
        is DeviceBean -> ThingActivatorScanDeviceBean(device.devId ?: "", device.name, device.iconUrl,
            arrayListOf(type), arrayListOf(ThingDeviceActiveModeEnum.SUB), device.productId)
        // a device that the Bluetooth scan heard: paired the way of its blue type
        is ThingDiscoverDeviceData -> ThingActivatorScanDeviceBean(device.uniqueId ?: "", device.deviceName, device.deviceIcon,
            arrayListOf(type), arrayListOf(ThingDeviceActiveModeEnum.valueOf(device.deviceType.name)),
            device.scanDeviceBean?.productId, device.isSupport5G, device.isIpcDevice, null, device.bindLevel,
            device.supportProductReplace, device.priorProductId)
        else -> null
    }
}
