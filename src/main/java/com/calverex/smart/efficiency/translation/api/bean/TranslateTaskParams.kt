/*
 * Holds the settings of one translation task; both language fields can be changed later.
 */
package com.calverex.smart.efficiency.translation.api.bean

data class TranslateTaskParams(
    val contextId: String,
    val deviceId: String,
    val dataTimeout: Int,
    var originalLanguage: String,
    var targetLanguage: String,
    val agentId: String
)
