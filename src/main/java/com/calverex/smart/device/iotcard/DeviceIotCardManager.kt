/*
 * Implements IDeviceIotCardManager as a thin pass-through: each query forwards its arguments
 * unchanged to one DeviceIotCardBusiness owned by the manager, and onDestroy hands teardown to
 * that same object. Results arrive only through the listeners the caller supplies.
 */
package com.calverex.smart.device.iotcard

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean

class DeviceIotCardManager : IDeviceIotCardManager {

    /**
     * Never reassigned in this class, so the safe calls always reach this one instance.
     */
    private var business: DeviceIotCardBusiness? = DeviceIotCardBusiness()

    override fun queryIotCardInfo(
        iccid: String,
        deviceId: String,
        listener: Business.ResultListener<IotCardInfoBean>
    ) {
        business?.getIotCardInfo(iccid, deviceId, listener)
    }

    override fun queryRealNameAuthData(
        deviceId: String,
        listener: Business.ResultListener<RealNameAuthBean>
    ) {
        business?.getRealNameAuthInfo(deviceId, listener)
    }

    /**
     * Maps the manager's syncRealNameState onto the business-level syncRealNameAuth request.
     */
    override fun syncRealNameState(
        iccid: String,
        deviceId: String,
        userSource: Int,
        listener: Business.ResultListener<Boolean>
    ) {
        business?.syncRealNameAuth(iccid, deviceId, userSource, listener)
    }

    override fun onDestroy() {
        business?.onDestroy()
    }
}
