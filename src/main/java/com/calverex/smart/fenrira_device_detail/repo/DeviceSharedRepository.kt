package com.calverex.smart.fenrira_device_detail.repo

import com.calverex.smart.android.network.Business
import com.calverex.smart.fenrira_device_detail.repository.IDeviceSharedRepository

/** The device detail page's sharing requests, through one Business. */
class DeviceSharedRepository : IDeviceSharedRepository {
    private val business = Business()

    override fun onDestroy() = business.onDestroy()
}
