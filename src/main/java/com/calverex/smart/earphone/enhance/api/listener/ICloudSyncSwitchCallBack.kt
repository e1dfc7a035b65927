package com.calverex.smart.earphone.enhance.api.listener

/**
 * 同步云开关
 */
interface ICloudSyncSwitchCallBack<T, P> {

    /**
     * 成功并返回开关参数和更新时间
     */
    fun onSuccess(switchParam: T, updateTime: P)
}
