package com.calverex.smart.ws.channel.api.bean

/**
 * A frame to send on the WebSocket channel: the request it belongs to, its session, its type
 * (ASR_START, ASR_MID, ASR_END, TEXT ...), its payload, the home it is for and its options.
 */
class WSChannelData(
    val requestId: String?,
    val sessionId: String?,
    val type: String?,
    val block: ByteArray?,
    val homeId: Long,
    val options: Map<String, String>?
) {
    override fun toString(): String =
        "WSChannelData(requestId=$requestId, sessionId=$sessionId, type=$type, block=${block?.size}, homeId=$homeId, options=$options)"
}
