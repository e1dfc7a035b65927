package com.calverex.smart.ws.channel.api.bean

/**
 * A message that the WebSocket channel decoded from a server frame: the server's code and message,
 * the request it answers, its payload, the home it is for, its options and whether it is the last
 * part of the answer.
 */
class WSChannelMessage(
    val code: Int,
    val message: String?,
    val requestId: String?,
    val data: ByteArray?,
    val homeId: Long,
    val options: String?,
    val end: Boolean
)
