/*
 * Runs one Bluetooth scan at a time through the core kit's scan manager and hands each device it
 * finds to ScanResultHolder. The held scan key marks a running scan; startScan does nothing while
 * one is held, and stopScan or the scan's own finish clears it.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey

/**
 * The Bluetooth scan beside an EZ pairing (the progress page's): the core kit's scan for two
 * minutes, each device found going to [ScanResultHolder].
 */
class ActivatorScanManager private constructor() {

    /**
     * Non-null only between a start and that scan's finish or stop; it is the handle stopScan
     * gives back to the kit.
     */
    private var key: ThingActivatorScanKey? = null

    fun startScan() {
        // A second start while a scan runs is ignored rather than opening a parallel scan.
        if (key != null) return
        val builder = ThingActivatorScanBuilder().setScanTypeList(listOf(ThingActivatorScanType.BLUETOOTH))
            .setMillisTimeout(120000L)
        key = ThingActivatorCoreKit.getScanDeviceManager().startScan(builder, object : ThingActivatorScanCallback {
            override fun deviceFound(scanBean: ThingActivatorScanDeviceBean) = ScanResultHolder.post(scanBean)

            override fun deviceUpdate(updateInfo: ThingActivatorScanDeviceBean) {}

            override fun deviceStepUpdate(step: ThingActivatorScanDeviceBean) {}

            override fun scanFailure(scanFailureBean: ThingActivatorScanFailureBean) {}

            // Clearing the key here lets the next startScan begin a fresh scan once the timeout
            // ends it.
            override fun scanFinish() {
                key = null
            }
        })
    }

    fun stopScan() {
        key?.let { ThingActivatorCoreKit.getScanDeviceManager().stopScan(it) }
        key = null
    }

    companion object {
        /**
         * One shared instance, so every caller sees the same scan key.
         */
        private val INSTANCE = ActivatorScanManager()

        @JvmStatic
        fun getInstance(): ActivatorScanManager = INSTANCE
    }
}
