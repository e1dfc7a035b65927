/*
 * Holds optional cost records for onCreate and attachBaseContext, both defaulting to null.
 */
package com.tuya.smart.apm.health

import androidx.annotation.Keep

@Keep
data class HealthAppStartupInfo(
    var onCreateMethod: HealthMethodCostInfo? = null,
    var attachBaseContextMethod: HealthMethodCostInfo? = null
)
