/*
 * Listener through which slow method reports arrive as MethodCostInfo records.
 */
package com.tuya.smart.apm.method

import com.calverex.smart.apm.method.MethodCostInfo

import androidx.annotation.Keep

@Keep
interface IMethodCostCallback {
    fun onReportSlowMethod(info: MethodCostInfo)
}
