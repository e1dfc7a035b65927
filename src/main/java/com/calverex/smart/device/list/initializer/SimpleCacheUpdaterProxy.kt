package com.calverex.smart.device.list.initializer

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.data.ICacheUpdater

/**
 * The list's cache as the device data service holds it: a reload asks the service to load the home
 * again, a change tells the service's observers.
 */
internal class SimpleCacheUpdaterProxy : ICacheUpdater {

    private val dataApi: IDeviceDataApi?
        get() = serviceOf<AbsDeviceDataService>()?.deviceDataApi

    override fun update() {
        dataApi?.notifyDataChanged()
    }

    override fun updateCache() {
        dataApi?.notifyDataChanged()
    }

    override fun refreshCache() {
        dataApi?.refresh()
    }

    override fun resetCache() {
        dataApi?.refresh()
    }

    override fun notifyChanged() {
        dataApi?.notifyDataChanged()
    }
}
