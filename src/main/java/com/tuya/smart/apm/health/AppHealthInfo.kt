package com.tuya.smart.apm.health

import androidx.annotation.Keep

@Keep
data class AppHealthInfo(
    val baseInfo: BaseInfo,
    val dataInfo: DataInfo
)
