/*
 * Bundles one manager's request settings into an immutable data class: identifiers, language pair,
 * audio format, mode flags, extra pairs, timeout and tag.
 */
package com.calverex.smart.efficiency.translation.asr.bean

/**
 * sessionId alone may be null, and the generated equals compares all twenty fields, with ext
 * compared by map contents.
 */
data class ManagerContext(
    val managerId: Int,
    val requestId: String,
    val sessionId: String?,
    val agentId: String,
    val originalLanguage: String,
    val targetLanguage: String,
    val sampleRate: Int,
    val channel: Int,
    val audioFormat: String,
    val asrOnly: Boolean,
    val asrRealTime: Boolean,
    val textStream: Boolean,
    val textSensitiveCheck: Boolean,
    val ttsDisable: Boolean,
    val ttsStream: Boolean,
    val homeId: String,
    val deviceId: String,
    val ext: Map<String, String>,
    val timeout: Int,
    val audioTag: Int,
)
