/*
 * Bundles base metadata and collected measurements into one health record.
 */
package com.tuya.smart.apm.health

import com.calverex.smart.apm.health.BaseInfo

import androidx.annotation.Keep

@Keep
data class AppHealthInfo(
    val baseInfo: BaseInfo,
    val dataInfo: DataInfo
)
