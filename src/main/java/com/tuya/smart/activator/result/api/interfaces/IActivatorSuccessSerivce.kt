/*
 * Declares the success-side contract: register a result listener, show the outcome as two lists,
 * and open the success page with a direction value and an option to close earlier pages.
 * Successful and failed devices come in separate lists because they use different bean types.
 */
package com.tuya.smart.activator.result.api.interfaces

import android.app.Activity

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.sdk.bean.DeviceBean

interface IActivatorSuccessSerivce {

    /**
     * 注册结果监听
     */
    fun registerResultListener(listener: IResultListener)

    /**
     * 显示配网结果
     * @param deviceList 配网成功的设备
     * @param failureList 配网失败的设备，这部分设备和配网成功的设备格式不同，所以用两个变量传递
     */
    fun showSuccessDevices(
        deviceList: List<DeviceBean>,
        failureList: List<ThingDeviceActiveLimitBean>
    )

    /**
     *  展示配网成功的页面
     *  @param finishLastActivity 展示列表以前的所有页面都关闭
     */
    fun openBindSuccess(context: Activity, direction: Int, finishLastActivity: Boolean)
}
