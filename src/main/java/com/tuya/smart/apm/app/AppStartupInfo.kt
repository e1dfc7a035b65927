package com.tuya.smart.apm.app

import androidx.annotation.Keep

import com.tuya.smart.apm.method.MethodCostInfo

/**
 * 启动信息
 */
@Keep
data class AppStartupInfo(
    var onCreateMethod: MethodCostInfo? = null,
    var attachBaseContextMethod: MethodCostInfo? = null
)
