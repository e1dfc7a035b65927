/*
 * Declares an abstract microservice for a cloud sync switch. Listeners are added and removed in
 * pairs, while a single callback is set instead. The current state is queried through a result
 * callback, and both listener types are parameterized by CloudSyncSwitchParam and Long.
 */
package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.earphone.enhance.api.bean.CloudSyncSwitchParam
import com.calverex.smart.earphone.enhance.api.listener.ICloudSwitchListener
import com.calverex.smart.earphone.enhance.api.listener.ICloudSyncSwitchCallBack
import com.calverex.smart.sdk.api.IResultCallback

abstract class AbsCloudSyncSwitchService : MicroService() {
    // 注册开关监听回调
    abstract fun addSwitchListener(listener: ICloudSwitchListener<CloudSyncSwitchParam, Long>)

    // 设置同步开关回调
    abstract fun setSyncSwitchCallBack(callBack: ICloudSyncSwitchCallBack<CloudSyncSwitchParam, Long>)

    // 反注册开关监听回调
    abstract fun removeSwitchListener(listener: ICloudSwitchListener<CloudSyncSwitchParam, Long>)

    // 查询
    abstract fun querySyncSwitch(callback: IResultCallback)
}
