/*
 * Carries the input for one delay-job change; timezoneId and delaySeconds default to null when a
 * caller omits them.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.model.home.DelayJobChangeType

data class OperateDelayExecutionParam(
    val relationId: Long,
    val ruleId: String,
    val op: DelayJobChangeType,
    val timezoneId: String? = null,
    val delaySeconds: Long? = null,
)
