/*
 * Pairs optional method-cost records for onCreate and attachBaseContext, both null by default.
 */
package com.calverex.smart.apm.health

import androidx.annotation.Keep

@Keep
data class HealthAppStartupInfo(
    var onCreateMethod: HealthMethodCostInfo? = null,

    var attachBaseContextMethod: HealthMethodCostInfo? = null
)
