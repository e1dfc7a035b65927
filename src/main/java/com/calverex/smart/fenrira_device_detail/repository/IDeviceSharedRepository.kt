package com.calverex.smart.fenrira_device_detail.repository

/** The device detail page's sharing requests; onDestroy cancels those still running. */
interface IDeviceSharedRepository {
    fun onDestroy()
}
