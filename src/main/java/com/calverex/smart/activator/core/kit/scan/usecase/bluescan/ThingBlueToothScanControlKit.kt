/*
 * Shares one BLE scan among several BleScanResponse listeners. startScan registers a response and
 * starts or restarts the operator's scan only when the new timeout needs it. mScanCallback passes
 * each result to every registered response and, on stop, empties the list before notifying.
 * removeScanResponse unregisters a response and stops the scan once none remain. The operator is
 * fetched from the plugin manager on demand and kept once found.
 */
package com.calverex.smart.activator.core.kit.scan.usecase.bluescan

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleOperator
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ThingBleScanResponse
import com.calverex.smart.interior.api.IThingBlePlugin

internal object ThingBlueToothScanControlKit {
    private var bleOperator: IThingBleOperator? = null
    private val responses: MutableList<BleScanResponse> = ArrayList()
    /**
     * Start time and timeout of the scan last started here; a zero timeout means none is recorded.
     */
    private var scanStartTime: Long = 0
    private var scanTimeout: Long = 0

    // dispatches results of the shared scan to every registered response
    private val mScanCallback = object : ThingBleScanResponse {
        override fun onResult(bean: ScanDeviceBean) {
            "scan device onResult: $bean"
            // Iterating a copy lets a response remove itself from inside onResult without
            // disturbing the loop.
            val it = responses.toList().iterator()
            while (it.hasNext()) {
                it.next().onResult(bean)
            }
        }

        override fun onScanStop(msg: String) {
            "onScanStop: $msg"
            // The list is emptied before dispatch, so a response that starts a new scan from
            // onScanStop stays registered for it.
            val stopped = responses.toList()
            responses.clear()
            for (response in stopped) {
                // Only responses that also implement ThingBleScanResponse receive the stop
                // message.
                if (response is ThingBleScanResponse) {
                    response.onScanStop(msg)
                }
            }
        }

        override fun onScanStart() {
        }
    }

    fun getBleOperator(): IThingBleOperator? {
        // The plugin lookup repeats on each call until it yields an operator.
        if (bleOperator == null) {
            val plugin = PluginManager.service(IThingBlePlugin::class.java)
            bleOperator = plugin?.thingBleOperator
        }
        return bleOperator
    }

    fun startScan(setting: LeScanSetting, response: BleScanResponse) {
        responses.add(response)
        // restart only when the new timeout outlasts the remaining time of the running scan
        if (scanTimeout == 0L || setting.timeout > scanTimeout - (System.currentTimeMillis() - scanStartTime)) {
            scanTimeout = setting.timeout
            scanStartTime = System.currentTimeMillis()
            getBleOperator()?.startLeScan(setting, mScanCallback)
        }
    }

    fun removeScanResponse(response: BleScanResponse?) {
        if (responses.isNotEmpty() && response != null) {
            responses.remove(response)
            if (responses.isEmpty()) {
                bleOperator?.stopLeScan()
                // Clearing the timing makes the next startScan always start a fresh scan.
                scanStartTime = 0L
                scanTimeout = 0L
            }
        }
    }
}
