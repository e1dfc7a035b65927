package unnamed

import com.calverex.smart.activator.core.kit.scan.usecase.bluescan.ThingBlueToothScanControlKit
import com.calverex.smart.activator.core.kit.scan.usecase.bluescan.generateDiscvoerDeviceData
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.ble.api.ThingBleScanResponse

/**
 * The beacon scan that the activator's find-device broadcast (BeaconBoradcastReceiver) starts
 * (missing in the first commit; written from that caller): a timed BLE scan for beacon devices on
 * the activator core kit's shared scan. Each device it hears gets its product's name and icon and is
 * kept in the scan-data store, from which the pairing reads it back. A scan that is running is not
 * started twice; the shared scan's end ends it.
 */
class BeaconScanManager private constructor() {

    @Volatile
    private var scanning = false

    private val response = object : ThingBleScanResponse {
        override fun onResult(bean: ScanDeviceBean) {
            generateDiscvoerDeviceData(bean) { data ->
                if (scanning) {
                    ScanRealDeviceDataDisposeOperator.put(data)
                }
            }
        }

        override fun onScanStart() {
        }

        override fun onScanStop(msg: String) {
            scanning = false
        }
    }

    fun startScan() {
        if (scanning) {
            return
        }
        scanning = true
        val setting = LeScanSetting.Builder().setTimeout(SCAN_TIMEOUT).addScanType(ScanType.THING_BEACON).build()
        ThingBlueToothScanControlKit.startScan(setting, response)
    }

    fun stopScan() {
        scanning = false
        ThingBlueToothScanControlKit.removeScanResponse(response)
    }

    companion object {
        /** How long one find-device scan runs (chosen here: the first commit names no value). */
        private const val SCAN_TIMEOUT = 30_000L

        private val instance = BeaconScanManager()

        @JvmStatic
        fun getInstance(): BeaconScanManager = instance
    }
}
