/*
 * Turns a nullable list of possibly null home item beans into a nullable list of non-null beans.
 */
package com.tuya.smart.homepage.device.management.presenter

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

internal interface IRoomDeviceFilter {
    fun filterRoomDevices(deviceUiList: List<HomeItemUIBean?>?): List<HomeItemUIBean>?
}
