package com.calverex.smart.device.list.api.data

/**
 * Data change listener
 *
 */
interface IDataUpdateListener {
    /**
     * 数据更新回调
     *
     * Data update callback
     *
     * @param dataContainer data object
     * @param fromRequest whether the update comes from a request
     */
    fun onDataUpdate(dataContainer: IDeviceUIDataContainer, fromRequest: Boolean)
}
