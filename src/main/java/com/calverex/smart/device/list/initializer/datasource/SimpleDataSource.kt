/*
 * Base IDeviceListDataSource in which every member throws UnsupportedOperationException except
 * hasHome, which returns false. Subclasses override only what they can answer: CacheDataSource the
 * getters, DeviceRepository loading and refreshing.
 */
package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

// 默认实现类，实现接口
open class SimpleDataSource : IDeviceListDataSource {

    // 首页请求
    override fun loadData(
        callback: IDeviceRequestCallback?,
        useCache: Boolean,
        isOnlyCache: Boolean
    ) {
        // A plain source has no request path, so loading is refused outright.
        throw UnsupportedOperationException("unable to get data")
    }

    // 数据请求
    override fun getRooms(): List<RoomUIBean> {
        throw UnsupportedOperationException("unable to get data")
    }

    override fun refresh() {
        throw UnsupportedOperationException("unable to get data")
    }

    override fun getGroups(): MutableList<GroupBean> {
        throw UnsupportedOperationException("unable to get data")
    }

    override fun getDevices(): MutableList<DeviceBean> {
        throw UnsupportedOperationException("unable to get data")
    }

    override fun getSharedGroups(): MutableList<GroupBean> {
        throw UnsupportedOperationException("unable to get data")
    }

    /**
     * Returning false instead of throwing lets a caller query any source for a home before using
     * its getters.
     */
    override fun hasHome(): Boolean {
        return false
    }

    override fun getHomeId(): Long {
        throw UnsupportedOperationException("unable to get data")
    }

    override fun getSharedDevices(): MutableList<DeviceBean> {
        throw UnsupportedOperationException("unable to get data")
    }

}
