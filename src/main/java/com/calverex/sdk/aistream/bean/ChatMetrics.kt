package com.calverex.sdk.aistream.bean

/**
 * The times (SystemClock.elapsedRealtime, ms) of one chat event's steps and the audio bytes sent
 * and received, kept by ChatMetricsHelper until the event is reported.
 */
data class ChatMetrics(
    val sessionId: String? = null,
    val solutionCode: String? = null,
    val eventId: String? = null,
    var clientEventStart: Long? = null,
    var clientEventEnd: Long? = null,
    var serverEventStart: Long? = null,
    var serverEventEnd: Long? = null,
    var audioSendStart: Long? = null,
    var firstAsrReceive: Long? = null,
    var lastAsrReceive: Long? = null,
    var firstNlgReceive: Long? = null,
    var lastNlgReceive: Long? = null,
    var firstSkillReceive: Long? = null,
    var firstTtsReceive: Long? = null,
    var lastTtsReceive: Long? = null,
    var sendAudioLen: Long = 0,
    var receivedAudioLen: Long = 0
)
