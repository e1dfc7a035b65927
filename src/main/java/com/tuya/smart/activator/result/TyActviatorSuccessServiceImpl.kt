/*
 * Implements the success service as a thin facade. Listener registration and result display go to
 * the shared BindResultHelper, and opening the success page goes to BindSuccessActivity.start. It
 * keeps no state of its own, so any state between these calls lives in BindResultHelper.
 */
package com.tuya.smart.activator.result

import android.app.Activity

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean as TyDeviceActiveLimitBean
import com.tuya.smart.activator.result.api.TyActivatorSuccessService
import com.tuya.smart.activator.result.api.interfaces.IResultListener
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity
import com.calverex.smart.sdk.bean.DeviceBean

import unnamed.BindResultHelper

class TyActviatorSuccessServiceImpl : TyActivatorSuccessService() {
    override fun registerResultListener(listener: IResultListener) {
        BindResultHelper.registerResultListener(listener)
    }

    override fun showSuccessDevices(
        deviceList: List<DeviceBean>,
        failureList: List<TyDeviceActiveLimitBean>
    ) {
        BindResultHelper.showDevices(deviceList, failureList)
    }

    override fun openBindSuccess(context: Activity, direction: Int, finishLastActivity: Boolean) {
        // finishLastActivity becomes the activity's finishPrevious flag.
        BindSuccessActivity.start(context, direction, finishLastActivity)
    }


}
