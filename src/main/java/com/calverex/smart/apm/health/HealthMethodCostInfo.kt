package com.calverex.smart.apm.health

import androidx.annotation.Keep

/**
 * 方法耗时日志
 *
 */
@Keep
data class HealthMethodCostInfo(

    val time: Long, val cost: Long, val stack: List<HealthMethodItem>

)
