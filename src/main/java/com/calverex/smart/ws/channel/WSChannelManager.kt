package com.calverex.smart.ws.channel

import com.calverex.smart.ws.channel.api.IWSChannel
import com.calverex.smart.ws.channel.api.bean.WSChannelData
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener
import com.calverex.smart.ws.channel.impl.WSChannel

/**
 * The app's one WebSocket channel, which WSChannelService hands out; `a` is the short name of the instance
 * that callers use.
 */
object WSChannelManager : IWSChannel {
    private val channel = WSChannel()

    val a: WSChannelManager
        get() = this

    override fun addListener(listener: IWSChannelListener) = channel.addListener(listener)

    override fun removeListener(listener: IWSChannelListener) = channel.removeListener(listener)

    override fun connect() = channel.connect()

    override fun getStatus(): Int = channel.getStatus()

    override fun send(data: WSChannelData): Boolean = channel.send(data)

    fun disconnect() = channel.disconnect()
}
