/*
 * Read-only settings for one recognition request: ids, languages, audio format, feature flags,
 * home and device, extra pairs and a timeout. As a data class it compares by value, and changes go
 * through copy.
 */
package com.calverex.smart.earphone.enhance.asr.bean

import com.calverex.smart.earphone.enhance.api.bean.AudioOutputType

data class ManagerContext(
    val managerId: Int,
    val requestId: String,
    val sessionId: String?,
    val agentId: String,
    val originalLanguage: String,
    val targetLanguage: String,
    val autoRecognize: Boolean,
    val sampleRate: Int,
    val channel: Int,
    val audioFormat: AudioOutputType,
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
    val audioTag: Int
)
