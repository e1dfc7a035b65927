/*
 * Reacts to the result of a Bluetooth and location permission request, chosen by the "requestCode"
 * int in the bundle. Code 110 refreshes device data once location permission and the location
 * service are both on. Code 115 opens the panel for the device held as pending data by
 * BlueAndLocationPermissionGudieManager. When the permission is still refused, a global secure
 * preference flag records that choice. Nothing runs unless the device list activity can be
 * reached.
 */
package com.calverex.smart.device.list.block

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.panelcaller.api.AbsPanelCallerService

class BlueAndLocationPermissionResultBlock(lifecycleOwner: LifecycleOwner) :
    ObservableBaseLogicBlock<Any?>(lifecycleOwner, "ble_and_location_permission_result") {

    companion object

    /**
     * Resolved lazily on first use and kept for the block's lifetime, including a null result.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf(AbsDeviceDataService::class)?.deviceDataApi
    }

    private val panelCallerService: AbsPanelCallerService? by lazy {
        serviceOf(AbsPanelCallerService::class)
    }

    /**
     * Looks the data service up again on each call instead of reading the lazy dataApi field.
     */
    private fun refreshDeviceData() {
        serviceOf(AbsDeviceDataService::class)?.deviceDataApi?.refresh()
    }

    override fun run(data: Bundle?) {
        // the device list's activity, as the click block that asked for the permissions reads it
        val activity: Activity = (serviceOf<AbsDeviceListService>() as AbsDeviceListService?)
            ?.deviceListConfig?.deviceListController?.activity ?: return
        // A null bundle or a missing key yields null or 0, which match neither branch, so the run
        // ends without effect.
        when (data?.getInt("requestCode")) {
            110 -> {
                if (LocationPermissionUtils.isLocationPermissionGranted(activity) && LocationPermissionUtils.isLocationEnabled(activity)) {
                    refreshDeviceData()
                } else {
                    ThingSecurityPreferenceGlobalUtil.set(
                        "HAS_CHOOSE_PROHIBIT_BLE_LOCATE",
                        true
                    )
                }
            }
            115 -> {
                if (LocationPermissionUtils.isLocationPermissionGranted(activity) && LocationPermissionUtils.isLocationEnabled(activity)) {
                    // The device id read from the pending data selects the bean, and an id with no
                    // known device skips opening the panel.
                    val result = BlueAndLocationPermissionGudieManager.getInstance().getPendingData()
                    dataApi?.getDeviceBean(ConfigUtil.getDevId(result))?.let { deviceRespBean ->
                        panelCallerService?.goPanel(activity, deviceRespBean)
                    }
                } else if (!LocationPermissionUtils.isLocationPermissionGranted(activity)) {
                    ThingSecurityPreferenceGlobalUtil.set(
                        "HAS_CHOOSE_PROHIBIT_BLE_LOCATE",
                        true
                    )
                }
            }
        }
    }
}
