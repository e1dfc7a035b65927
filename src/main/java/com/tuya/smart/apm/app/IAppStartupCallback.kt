package com.tuya.smart.apm.app

import com.calverex.smart.apm.app.AppStartupInfo

import androidx.annotation.Keep

/**
 * App启动耗时回调
 * 提供给外部SDK集成方进行操作
 *
 */
@Keep
interface IAppStartupCallback {
    /**
     * 上报 App启动耗时结果
     * @param info 耗时信息
     * @see AppStartupInfo
     */
    fun onReportAppStartup(info: AppStartupInfo)
}
