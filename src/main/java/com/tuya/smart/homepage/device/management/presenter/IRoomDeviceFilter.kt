package com.tuya.smart.homepage.device.management.presenter

import com.tuya.smart.homepage.view.bean.HomeItemUIBean

internal interface IRoomDeviceFilter {
    /**
     * Takes a list that may be null or contain nulls and returns the filtered room devices.
     */
    fun filterRoomDevices(deviceUiList: List<HomeItemUIBean?>?): List<HomeItemUIBean>?
}
