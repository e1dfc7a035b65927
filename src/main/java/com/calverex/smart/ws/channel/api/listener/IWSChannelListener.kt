package com.calverex.smart.ws.channel.api.listener

import com.calverex.smart.ws.channel.api.bean.WSChannelMessage
import java.nio.ByteBuffer

/**
 * Hears the WebSocket channel: its status changes (a WSChannelEnum status, with the error when
 * there is one), each decoded message and each raw frame.
 */
interface IWSChannelListener {
    fun statusChanged(status: Int, errorCode: String?, errMsg: String?)

    fun didReceiveMessage(data: WSChannelMessage)

    fun didReceiveMessage(data: ByteBuffer?)
}
