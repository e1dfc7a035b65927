/*
 * Forwards accessory deletion and listing to a single DeviceAccessoriesBusiness that is created
 * with the manager, and passes onDestroy through to it.
 */
package com.calverex.smart.device.accessories

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.accessories.bean.AccessoryBean

class DeviceAccessoriesManager : IDeviceAccessoriesManager {
    private var business: DeviceAccessoriesBusiness? = DeviceAccessoriesBusiness()

    /**
     * onDestroy does not clear the field, so calls made afterwards still reach the business
     * object.
     */
    override fun onDestroy() {
        if (business != null) {
            business!!.onDestroy()
        }
    }

    override fun deleteDeviceFitting(
        deviceId: String,
        mac: String,
        bizType: Int,
        listener: Business.ResultListener<Boolean>
    ) {
        // If the field were null, the request would be skipped silently and the listener would
        // never be called.
        if (business != null) {
            business!!.deleteFitting(deviceId, mac, bizType, listener)
        }
    }

    override fun queryDeviceFittingList(
        deviceId: String,
        listener: Business.ResultListener<ArrayList<AccessoryBean>>
    ) {
        if (business != null) {
            business!!.queryFittingList(deviceId, listener)
        }
    }
}
