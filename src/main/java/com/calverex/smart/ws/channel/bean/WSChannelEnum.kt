package com.calverex.smart.ws.channel.bean

/** The WebSocket channel's states, by the status number that its listeners and callers read. */
enum class WSChannelEnum(val status: Int) {
    Init(0),
    Connecting(1),
    Connected(2),
    Disconnected(3)
}
