package unnamed

import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.home.sdk.ThingHomeSdk

/** The BLE scan manager's radio: the BLE SDK's operator scans (none while the SDK is absent). */
object BleScanner {

    fun startLeScan(setting: LeScanSetting, response: BleScanResponse) {
        ThingHomeSdk.getBleOperator()?.startLeScan(setting, response)
    }

    fun stopLeScan(response: BleScanResponse) {
        ThingHomeSdk.getBleOperator()?.stopLeScan()
    }
}
