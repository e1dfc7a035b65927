package com.calverex.smart.health.connect.api.bean

import androidx.annotation.Keep

/**
 * 阶段数据
 */
@Keep
data class StageBean(
    var startTime: Long? = null,// 开始时间
    var endTime: Long? = null, // 结束时间
    var stage: String? = null
)
