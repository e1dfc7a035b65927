/*
 * Network-backed source that delegates loading and refreshing to one lazily created
 * DeviceRequestProxy; its getters still throw, so data arrives only through the callback's
 * CacheDataSource.
 */
package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.device.list.api.data.IDeviceRequestCallback

class DeviceRepository : SimpleDataSource() {

    private val requestProxy: DeviceRequestProxy by lazy { DeviceRequestProxy() }
    override fun loadData(callback: IDeviceRequestCallback?, useCache: Boolean, isOnlyCache: Boolean) {
        requestProxy.requestHome(
            DelegateCallback(callback),
            useCache,
            isOnlyCache
        )
    }

    override fun refresh() {
        requestProxy.fetchPatch()
    }
}
