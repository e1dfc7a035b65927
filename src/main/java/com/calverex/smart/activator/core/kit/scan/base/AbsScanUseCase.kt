package com.calverex.smart.activator.core.kit.scan.base

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean

/** A scan channel's parameters: the gateway that searches and the scan's time in milliseconds. */
class ThingActivatorScanParams(val gwId: String?, val timeout: Long)

/** What a scan channel hands to the scan manager: a found device (the SDK's own bean) or a failure. */
interface IScanUseCaseCallback {

    fun onDeviceFound(device: Any)

    fun onScanFailure(failure: ThingActivatorScanFailureBean)
}

/** One scan channel of a scan; the scan manager sets its parameters and callback, then starts it. */
abstract class AbsScanUseCase {

    private lateinit var scanParams: ThingActivatorScanParams

    private lateinit var scanCallback: IScanUseCaseCallback

    fun init(params: ThingActivatorScanParams, callback: IScanUseCaseCallback): AbsScanUseCase {
        scanParams = params
        scanCallback = callback
        return this
    }

    fun getScanParams(): ThingActivatorScanParams = scanParams

    fun getScanCallback(): IScanUseCaseCallback = scanCallback

    abstract fun startScan()

    abstract fun stopScan()
}
