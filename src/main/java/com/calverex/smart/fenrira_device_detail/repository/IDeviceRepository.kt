package com.calverex.smart.fenrira_device_detail.repository

/** The device detail page's device requests; onDestroy cancels those still running. */
interface IDeviceRepository {
    fun onDestroy()
}
