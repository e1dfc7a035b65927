/*
 * Carries a task-status query; keys is declared outside the constructor, so equals, hashCode and
 * copy ignore it.
 */
package com.calverex.smart.earphone.enhance.api.bean.request

import androidx.annotation.Keep

@Keep
data class TaskStatusParam(
    val taskType: Int?,
    val deviceId: String,
    val fileIds: List<String>
) {
    var keys: String? = null
}
