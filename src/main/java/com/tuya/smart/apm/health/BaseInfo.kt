/*
 * Report metadata in which taskId, caseName, operator and uploadTime can be reassigned, while
 * operation time and the device and app descriptors are fixed.
 */
package com.tuya.smart.apm.health

import androidx.annotation.Keep

@Keep
data class BaseInfo(
    var taskId: String,
    var caseName: String,
    var operator: String,
    val operateTime: Long,
    var uploadTime: Long,
    val os: String,
    val osSystem: String,
    val platform: String,
    val appName: String,
    val appVersion: String
)
