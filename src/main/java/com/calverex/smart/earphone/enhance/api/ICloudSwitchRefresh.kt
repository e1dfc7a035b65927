/*
 * Lets callers register and remove listeners that are told about cloud sync switch changes, typed
 * by CloudSyncSwitchParam and a Long.
 */
package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.earphone.enhance.api.bean.CloudSyncSwitchParam
import com.calverex.smart.earphone.enhance.api.listener.ICloudSwitchListener

/**
 * 操作影响数据云端同步后，UI更新的接口
 */
interface ICloudSwitchRefresh {
    fun addCloudSwitchListener(listener: ICloudSwitchListener<CloudSyncSwitchParam, Long>)

    fun removeCloudSwitchListener(listener: ICloudSwitchListener<CloudSyncSwitchParam, Long>)
}
