package com.calverex.smart.activator.core.kit.scan.usecase

import com.calverex.smart.activator.core.kit.scan.base.AbsScanUseCase
import com.calverex.smart.activator.core.kit.scan.usecase.bluescan.ThingBlueToothScanControlKit
import com.calverex.smart.activator.core.kit.scan.usecase.bluescan.generateDiscvoerDeviceData
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanType

/**
 * The BLUETOOTH channel: the shared BLE scan of the control kit; each device that it finds gets its
 * product's name and icon and its plug-and-play support, is kept in the scan-data store (which the
 * pairing reads back) and goes to the scan as a ThingDiscoverDeviceData.
 */
internal class BlueToothScanUseCase : AbsScanUseCase() {

    private var scanning = false

    private val response = BleScanResponse { bean ->
        generateDiscvoerDeviceData(bean) { data ->
            if (scanning) {
                ScanRealDeviceDataDisposeOperator.put(data)
                getScanCallback().onDeviceFound(data)
            }
        }
    }

    override fun startScan() {
        scanning = true
        val setting = LeScanSetting.Builder().setTimeout(getScanParams().timeout).addScanType(ScanType.SINGLE).build()
        ThingBlueToothScanControlKit.startScan(setting, response)
    }

    override fun stopScan() {
        scanning = false
        ThingBlueToothScanControlKit.removeScanResponse(response)
    }
}
