/*
 * Implements the device list service by forwarding both navigation calls to
 * unnamed.DeviceListNavigator and returning a new ActivatorDeviceListFragment as the list
 * fragment; the class keeps no state of its own.
 */
package com.tuya.smart.activator.device.list

import android.app.Activity

import com.tuya.smart.activator.device.list.api.TyBaseDeviceListFragment
import com.tuya.smart.activator.device.list.api.TyDeviceListService
import com.tuya.smart.activator.device.list.ui.fragment.ActivatorDeviceListFragment
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean

class DeviceListServiceImpl : TyDeviceListService() {
    override fun startDeviceList(context: Activity, levelThirdBean: CategoryLevelThirdBean, isFinish: Boolean) {
        // Passes the activity and the bean, then three null arguments and a fixed true.
        unnamed.DeviceListNavigator.start(
            context,
            levelThirdBean,
            null,
            null,
            null,
            true
        )
    }

    override fun openDeviceList(context: Activity, levelThirdBean: CategoryLevelThirdBean) {
        unnamed.DeviceListNavigator.open(context, levelThirdBean)
    }

    override fun createListFragment(): TyBaseDeviceListFragment {
        // Each call builds a fresh fragment, returned as the base type that empties its cache
        // whenever its view is destroyed.
        return ActivatorDeviceListFragment()
    }

}
