/*
 * Fetches the device list controller from the device list service's config on every call.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceListController

private object DeviceControllerFactory: () -> IDeviceListController? {

    override fun invoke(): IDeviceListController? {
        // Throws if no AbsDeviceListService is found; the controller itself may still be null.
        return serviceOf<AbsDeviceListService>()!!.deviceListConfig.deviceListController
    }

}
