package com.calverex.smart.homepage.common.block.common

import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import java.lang.ref.WeakReference

/**
 * Hands a device list request's result on to a callback that it holds weakly, so that a pending
 * request does not keep the block that asked alive; a result for a callback already gone is dropped.
 */
internal class WeakCallback(callback: IDeviceRequestCallback) : IDeviceRequestCallback {

    private val reference = WeakReference(callback)

    override fun onSuccess(dataSource: IDeviceListDataSource, isLoadFromLocalCache: Boolean) {
        reference.get()?.onSuccess(dataSource, isLoadFromLocalCache)
    }

    override fun onError(errCode: String?, errMsg: String?) {
        reference.get()?.onError(errCode, errMsg)
    }
}
