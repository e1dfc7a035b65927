package com.calverex.smart.device.list.api.data

/**
 * The result of a device list request.
 */
interface IDeviceRequestCallback {

    fun onSuccess(dataSource: IDeviceListDataSource, isLoadFromLocalCache: Boolean)

    fun onError(errCode: String?, errMsg: String?)
}
