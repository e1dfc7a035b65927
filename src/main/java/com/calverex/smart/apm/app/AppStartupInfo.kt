/*
 * Holds the reported method-cost results for Application onCreate and attachBaseContext, each null
 * until reported.
 */
package com.calverex.smart.apm.app

import androidx.annotation.Keep
import com.calverex.smart.apm.method.MethodCostInfo

@Keep
data class AppStartupInfo(
    var onCreateMethod: MethodCostInfo? = null,
    var attachBaseContextMethod: MethodCostInfo? = null
)
