package com.calverex.smart.ws.channel.listener

/** Hears whether a ThingWebSocketClient's socket is open. */
interface IThingWebSocketListener {
    fun onConnectStatus(isOpen: Boolean)
}
