package com.calverex.smart.device.list.api.ui

/**
 * Reloads the device list, from the cache when useCache is set.
 */
interface IDeviceListRefreshAction {

    fun refresh(useCache: Boolean, force: Boolean = false)
}
