/*
 * Extends the Java-WebSocket client with a heartbeat and automatic reconnection. After onOpen, a
 * main-looper message fires every 5s. While the socket is open, it sends a ping and reschedules
 * itself. Once it finds the socket closed, it reports disconnection and starts a PollingCheckTool
 * task that retries reconnectBlocking with backoff until it succeeds. onClose and onError only
 * log, so a lost connection is noticed by the next heartbeat.
 */
package com.calverex.smart.ws.channel.model

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.calverex.smart.android.common.task.ThingExecutor
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.ws.channel.listener.IPollingCheckTask
import com.calverex.smart.ws.channel.listener.IThingWebSocketListener
import java.net.URI
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

open class ThingWebSocketClient(uri: URI, val webSocketListener: IThingWebSocketListener?) : WebSocketClient(uri) {

    // Heartbeat every 5s while open; reconnect once the socket is found closed
    private val socketHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Only message 1001 is ever sent to this handler, so what is not checked. The closed
        // branch ends the heartbeat chain because nothing is rescheduled there.
        override fun handleMessage(msg: Message) {
            if (!isOpen) {
                webSocketListener?.onConnectStatus(false)
                reconnectWS()
            } else {
                sendHeart()
                sendEmptyMessageDelayed(1001, 5000)
            }
        }
    }

    companion object {

        private fun doReconnect(client: ThingWebSocketClient) {
            // The key is one constant for every client, so a second client's reconnect replaces
            // the stored task of the first.
            PollingCheckTool.addAndDoTask("polling_check_reconnect_task_key", object: IPollingCheckTask {
                override fun doTask(params: Map<String, Any?>?) {
                    try {
                        // On success the tool entry is removed, so pending retries find nothing,
                        // and the library's onOpen restarts the heartbeat.
                        if (client.reconnectBlocking()) {
                            PollingCheckTool.doFinish("polling_check_reconnect_task_key")
                            client.webSocketListener?.onConnectStatus(true)
                        } else {
                            PollingCheckTool.doCheck("polling_check_reconnect_task_key")
                        }
                    } catch (e: InterruptedException) {
                        L.w("speech_wschannel_ThingWebSocketClient", "reconnectWS() reconnectBlocking() error:${e.message}")
                        PollingCheckTool.doCheck("polling_check_reconnect_task_key")
                    }
                }
            })
        }

        private fun sendPing(client: ThingWebSocketClient) {
            try {
                client.sendPing()
            } catch (e: Exception) {
                L.w("speech_wschannel_ThingWebSocketClient", "sendHeart() sendPing Exception:${e.message}")
                e.printStackTrace()
            }
        }
    }

    private fun reconnectWS() {
        socketHandler.removeMessages(1001)
        ThingExecutor.getInstance().submitDiscardOldestPolicy(Runnable { doReconnect(this) })
    }

    private fun sendHeart() {
        ThingExecutor.getInstance().excutorCallerRunsPolicy(Runnable { sendPing(this) })
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        L.i("speech_wschannel_ThingWebSocketClient", "onClose(code:$code, reason:$reason, remote:$remote)")
    }

    override fun onError(ex: Exception?) {
        L.e("speech_wschannel_ThingWebSocketClient", "onError:${ex?.message}")
        ex?.printStackTrace()
    }

    override fun onMessage(message: String?) {
        StringBuilder().append("onMessage(message:").append(message).append(')')
    }

    override fun onOpen(handshakedata: ServerHandshake?) {
        L.i("speech_wschannel_ThingWebSocketClient", "onOpen() httpStatus:${handshakedata?.httpStatus}, httpStatusMsg:${handshakedata?.httpStatusMessage}")
        socketHandler.removeMessages(1001)
        socketHandler.sendEmptyMessageDelayed(1001, 5000)
    }

    fun onDestroy() {
        L.i("speech_wschannel_ThingWebSocketClient", "onDestroy()")
        // Cancelling the heartbeat before close keeps the handler from seeing the closed socket
        // and starting a reconnect.
        socketHandler.removeMessages(1001)
        close()
    }
}
