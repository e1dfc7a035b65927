/*
 * Manages one binary WebSocket session and passes its events to registered listeners. connect
 * moves the status from Init or Disconnected to Connecting. fetchWebSocketHost then takes the host
 * from preferences or polls the server for it, and initWebSocket builds the client and drives its
 * blocking connect through a polling task. Status is a single AtomicInteger changed by
 * compare-and-set, so a transition is announced at most once. send encodes a protobuf request that
 * sendMessage writes off the caller's thread, and incoming frames reach listeners both raw and
 * parsed.
 */
package com.calverex.smart.ws.channel.impl

import com.google.protobuf.ByteString
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.task.ThingExecutor
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.ws.channel.api.IWSChannel
import com.calverex.smart.ws.channel.api.bean.WSChannelData
import com.calverex.smart.ws.channel.api.bean.WSChannelMessage
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener
import com.calverex.smart.ws.channel.bean.ThingWebsocketRequest
import com.calverex.smart.ws.channel.bean.ThingWebsocketResponse
import com.calverex.smart.ws.channel.bean.WSChannelEnum
import com.calverex.smart.ws.channel.business.WSChannelBusiness
import com.calverex.smart.ws.channel.listener.IPollingCheckTask
import com.calverex.smart.ws.channel.listener.IThingWebSocketListener
import com.calverex.smart.ws.channel.model.PollingCheckTool
import com.calverex.smart.ws.channel.model.ThingWebSocketClient
import java.net.URI
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

class WSChannel : IWSChannel {
    /**
     * Iteration works on a snapshot, so a listener can add or remove listeners inside a callback
     * without ConcurrentModificationException; adding the same listener twice keeps one entry.
     */
    private val listeners: MutableSet<IWSChannelListener> = CopyOnWriteArraySet()
    private val wsChannelBusiness by lazy {
        WSChannelBusiness()
    }
    private val baseUser by lazy {
        // May resolve to null, in which case initWebSocket puts an empty sid in the URI.
        PluginManager.service(IBaseUser::class.java)
    }
    /**
     * Replaced on each initWebSocket; while it is still null, sendMessage returns false.
     */
    private var wsClient: ThingWebSocketClient? = null
    /**
     * Holds a WSChannelEnum status code; every change except the one in disconnect goes through
     * compareAndSet, so two racing threads cannot both win the same transition.
     */
    private val status: AtomicInteger = AtomicInteger(WSChannelEnum.Init.status)

    override fun addListener(listener: IWSChannelListener) {
        L.i(TAG, "add()")
        this.listeners.add(listener)
    }

    override fun removeListener(listener: IWSChannelListener) {
        L.i(TAG, "remove()")
        this.listeners.remove(listener)
    }

    override fun connect() {
        L.i(TAG, "connect()")
        // Only Init or Disconnected may start a connection; a second connect while Connecting
        // fails both compare-and-sets and starts no second host fetch or socket.
        if (status.compareAndSet(WSChannelEnum.Init.status, WSChannelEnum.Connecting.status) ||
            status.compareAndSet(WSChannelEnum.Disconnected.status, WSChannelEnum.Connecting.status)
        ) {
            for (listener in listeners) {
                // Listeners hear Connecting before any network work begins, with no error code or
                // message.
                listener.statusChanged(WSChannelEnum.Connecting.status, null, null)
            }
            fetchWebSocketHost()
        } else {
            "connect() repeat connection status:${status.get()}"
        }
    }


    override fun getStatus(): Int {
        return status.get()
    }

    /**
     * Tasks are cleared first so no pending host fetch or connect retry runs after teardown, and
     * removing the cached URL makes the next connect ask the server again. Listeners are told
     * Disconnected once before the set is emptied, so they must be added again before a later
     * connect.
     */
    fun disconnect() {
        L.i(TAG, "disconnect()")
        PollingCheckTool.clearTasks()
        PreferencesUtil.remove(KEY_WEB_SOCKET_URL)
        wsClient?.onDestroy()
        status.set(WSChannelEnum.Disconnected.status)
        for (listener in listeners) {
            listener.statusChanged(WSChannelEnum.Disconnected.status, null, null)
        }
        listeners.clear()
    }

    override fun send(data: WSChannelData): Boolean {
        "send(data:$data)"
        try {
            // A null block is sent as an empty ByteString; all options are copied in.
            val bytes = ThingWebsocketRequest.newBuilder()
                .setHomeId(data.homeId)
                .setRequestId(data.requestId)
                .setSessionId(data.sessionId)
                .setType(data.type)
                .setBlock(ByteString.copyFrom(data.block ?: ByteArray(0)))
                .putAllOptions(data.options)
                .build()
                .toByteArray()
            // Returns sendMessage's result; any exception from building or encoding yields false
            // instead.
            return sendMessage(bytes)
        } catch (e: Exception) {
            L.w(TAG, "send exception message:${e.message}")
            e.printStackTrace()
        }
        return false
    }

    private fun fetchWebSocketHost() {
        L.i(TAG, "fetchWebSocketHost()")
        // A cached host skips the server call entirely.
        val localUrl = PreferencesUtil.getString(KEY_WEB_SOCKET_URL)
        "fetchWebSocketHost() localUrl:$localUrl"
        if (localUrl.isNullOrBlank()) {
            // The fixed key lets the retry and finish calls below address this same task.
            PollingCheckTool.startTask(KEY_POLLING_CHECK_WEB_SOCKET_HOST_TASK, object : IPollingCheckTask {
                override fun doTask(params: Map<String, Any>?) {
                    wsChannelBusiness.getWebSocketHost(object : Business.ResultListener<String> {
                        override fun onFailure(
                            bizResponse: BusinessResponse?,
                            bizResult: String?,
                            apiName: String?
                        ) {
                            L.w(
                                TAG,
                                "fetchWebSocketHost() getWebSocketHost() onFailure errorCode:${bizResponse?.errorCode}, errorMsg:${bizResponse?.errorMsg}"
                            )
                            // A failure asks the polling tool to run the task again rather than
                            // giving up.
                            PollingCheckTool.retryTask(KEY_POLLING_CHECK_WEB_SOCKET_HOST_TASK)
                        }

                        override fun onSuccess(
                            bizResponse: BusinessResponse?,
                            bizResult: String?,
                            apiName: String?
                        ) {
                            L.w(
                                TAG,
                                "fetchWebSocketHost() getWebSocketHost() onSuccess bizResult:$bizResult"
                            )
                            // A blank host counts as a failure and is retried, so only a non-blank
                            // host is ever cached.
                            if (bizResult.isNullOrBlank()) {
                                PollingCheckTool.retryTask(KEY_POLLING_CHECK_WEB_SOCKET_HOST_TASK)
                            } else {
                                // Finishing stops further polling for this key; caching the host
                                // sends later connects straight to initWebSocket.
                                PollingCheckTool.finishTask(KEY_POLLING_CHECK_WEB_SOCKET_HOST_TASK)
                                PreferencesUtil.set(KEY_WEB_SOCKET_URL, bizResult)
                                initWebSocket(bizResult)
                            }
                        }
                    })
                }
            })
        } else {
            initWebSocket(localUrl)
        }
    }

    private fun initWebSocket(hostUrl: String) {
        L.i(TAG, "initWebSocket(hostUrl:$hostUrl)")
        // TLS on fixed port 443; a fresh random tid is made on every call, so each rebuilt client
        // carries a distinct id.
        val socketURI =
            URI.create("wss://$hostUrl:443/AISpeech?role=appOEM&sid=${baseUser?.sid ?: ""}&clientId=${FenriRaNetWork.mAppId}&tid=${UUID.randomUUID()}")
        "socketURI:$socketURI"
        wsClient = object : ThingWebSocketClient(socketURI, object : IThingWebSocketListener {
            override fun onConnectStatus(isOpen: Boolean) {
                L.i(
                    "speech_wschannel_ThingWebSocketClient",
                    "onConnectStatus isOpen:${isOpen}"
                )
                // Open is accepted only from Connecting and close only from Connected; a close
                // report while still Connecting fails the compare-and-set and listeners hear
                // nothing.
                if (isOpen) {
                    updateStatus(WSChannelEnum.Connecting.status, WSChannelEnum.Connected.status)
                } else {
                    updateStatus(WSChannelEnum.Connected.status, WSChannelEnum.Connecting.status)
                }
            }

        }) {
            /**
             * Handles binary stream data received from the WebSocket.
             * @param bytes input bytes.
             */
            override fun onMessage(bytes: ByteBuffer?) {
                "ThingWebSocketClient onMessage bytes:$bytes"
                // Pass the raw WebSocket message through to the listeners
                for (listener in this@WSChannel.listeners) {
                    // The raw buffer goes out before parsing, so listeners get it even when the
                    // frame is not a valid response.
                    listener.didReceiveMessage(bytes)
                }
                // Parse the protobuf WebSocket data
                try {
                    val thingWebsocketResponse = ThingWebsocketResponse.parseFrom(bytes)
                    val serverCode = thingWebsocketResponse.code
                    val serverMessage = thingWebsocketResponse.message
                    val requestId = thingWebsocketResponse.requestId
                    // The payload is copied out to a plain byte array for WSChannelMessage.
                    val block = thingWebsocketResponse.data.toByteArray()
                    val homeId = thingWebsocketResponse.homeId
                    val options = thingWebsocketResponse.options
                    val end = thingWebsocketResponse.end

                    val wsChannelMessage = WSChannelMessage(
                        serverCode,
                        serverMessage,
                        requestId,
                        block,
                        homeId,
                        options,
                        end
                    )

                    // Reached only if parseFrom and the field reads succeed; otherwise only the
                    // log below records the frame.
                    for (listener in this@WSChannel.listeners) {
                        listener.didReceiveMessage(wsChannelMessage)
                    }
                } catch (e: Exception) {
                    L.e(
                        "speech_wschannel_ThingWebSocketClient",
                        "ThingWebSocketClient onMessage exception:${e.message}"
                    )
                    e.printStackTrace()
                }
            }
        }
        // startTask is called from the executor rather than the caller's thread.
        ThingExecutor.getInstance().excutorDiscardPolicy {
            try {
                L.i(TAG, "initWebSocket(hostUrl:$hostUrl) begin connect")
                wsClient?.let { client ->
                    PollingCheckTool.startTask(KEY_POLLING_CHECK_CONNECT_TASK, object : IPollingCheckTask {
                        // a WebSocketClient connects once; each retry after a failed connect reconnects it
                        private var tried = false

                        // tried belongs to this task object, so a new initWebSocket begins again
                        // with connectBlocking on its new client.
                        override fun doTask(params: Map<String, Any>?) {
                            try {
                                if (if (tried) client.reconnectBlocking() else { tried = true; client.connectBlocking() }) {
                                    PollingCheckTool.finishTask(KEY_POLLING_CHECK_CONNECT_TASK)
                                    // If onConnectStatus(true) already moved the status to
                                    // Connected, this compare-and-set fails and listeners are not
                                    // told twice.
                                    updateStatus(
                                        WSChannelEnum.Connecting.status,
                                        WSChannelEnum.Connected.status
                                    )
                                } else {
                                    L.w(
                                        TAG,
                                        "initWebSocket(hostUrl:$hostUrl) connect failure"
                                    )
                                    PollingCheckTool.retryTask(KEY_POLLING_CHECK_CONNECT_TASK)
                                }
                            } catch (e: java.lang.InterruptedException) {
                                L.w(
                                    TAG,
                                    "initWebSocket(hostUrl:$hostUrl) connect InterruptedException ex:${e.message}"
                                )
                                // An interruption is treated like a failed attempt and retried.
                                PollingCheckTool.retryTask(KEY_POLLING_CHECK_CONNECT_TASK)
                            } catch (e: java.lang.Exception) {
                                L.w(
                                    TAG,
                                    "initWebSocket(hostUrl:$hostUrl) connect Exception ex:${e.message}"
                                )
                                // Other exceptions are only logged: the task is neither retried
                                // nor finished here, and the status stays Connecting.
                                e.printStackTrace()
                            }
                        }
                    })

                }
            } catch (e: Exception) {
                L.e(TAG, "initWebSocket(hostUrl:$hostUrl) connect error:${e.message}")
                e.printStackTrace()
            }
        }

    }

    fun sendMessage(bytes: ByteArray): Boolean {
        // Read once into a local so the null check and open check see the same client.
        val client = wsClient
        if (client == null) {
            L.w(TAG, "wsClient is null")
            return false
        } else if (!client.isOpen) {
            L.w(TAG, "web socket disconnected")
            return false
        }
        // The write runs on the executor, so true means the bytes were handed off while the socket
        // was open, not that they arrived; write exceptions are only logged.
        ThingExecutor.getInstance().excutorCallerRunsPolicy {
            try {
                wsClient?.send(bytes)
            } catch (e: Exception) {
                L.w(TAG, "send exception message:${e.message}")
                e.printStackTrace()
            }
        }
        return true
    }

    private fun updateStatus(
        expect: Int,
        now: Int,
        errorCode: String? = null,
        errorMessage: String? = null
    ) {
        // Only the thread whose compare-and-set succeeds notifies, and it passes the new status.
        if (status.compareAndSet(expect, now)) {
            for (listener in listeners) {
                listener.statusChanged(now, errorCode, errorMessage)
            }
        }
    }

    companion object {
        private const val TAG = "speech_wschannel_WSChannel"
        /**
         * Preference key for the cached host, removed by disconnect.
         */
        private const val KEY_WEB_SOCKET_URL = "wschannel_key_web_socket_url"
        /**
         * Each polling key names one task shared by its startTask, retryTask and finishTask calls.
         */
        private const val KEY_POLLING_CHECK_WEB_SOCKET_HOST_TASK = "polling_check_fetch_ws_host_task_key"
        private const val KEY_POLLING_CHECK_CONNECT_TASK = "polling_check_connect_task_key"
    }
}
