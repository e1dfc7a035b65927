/*
 * Contract for the device list feature: two entry points that take an Activity and a
 * CategoryLevelThirdBean, plus a factory for the list fragment.
 */
package com.tuya.smart.activator.device.list.api.interfaces

import android.app.Activity

import com.tuya.smart.activator.device.list.api.TyBaseDeviceListFragment
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean

interface IDeviceListService {
    fun startDeviceList(context: Activity, levelThirdBean: CategoryLevelThirdBean, isFinish: Boolean)
    fun openDeviceList(context: Activity, levelThirdBean: CategoryLevelThirdBean)
    fun createListFragment(): TyBaseDeviceListFragment
}
