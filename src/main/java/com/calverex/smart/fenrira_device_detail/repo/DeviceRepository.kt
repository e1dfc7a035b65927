package com.calverex.smart.fenrira_device_detail.repo

import com.calverex.smart.android.network.Business
import com.calverex.smart.fenrira_device_detail.repository.IDeviceRepository

/** The device detail page's device requests, through one Business. */
class DeviceRepository : IDeviceRepository {
    private val business = Business()

    override fun onDestroy() = business.onDestroy()
}
