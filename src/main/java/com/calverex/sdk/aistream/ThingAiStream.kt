/*
 * Implements the AI stream client on top of a shared stream manager. It first obtains connection
 * info, either parsed from a JSON string or fetched over the network, and connects with it. It
 * then creates sessions from an agent token and records, per session, the data-channel-to-dataId
 * map and the solution code. Outgoing audio, text, video, image and file payloads are resolved to
 * a dataId through that map and sent; audio, text, video and event signals first reconnect with
 * the stored connection info when the link is down. Incoming data reaches an inner listener, which
 * drops packets for sessions this instance did not create, updates playback, event state and
 * metrics, and forwards the packet to the business listener on the main thread. Instances come
 * only from newInstance, which registers each one with ClearResourceHelper.
 */
package com.calverex.sdk.aistream

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.aistream.audio.AudioDetectManager
import com.calverex.sdk.aistream.audio.AudioPlayCallback
import com.calverex.sdk.aistream.audio.StreamPlayManager
import com.calverex.sdk.aistream.bean.RecordParams
import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo
import com.calverex.sdk.aistream.business.AgentTokenRequestParams
import com.calverex.sdk.aistream.business.ThingStreamRequest
import com.calverex.sdk.aistream.helper.ChatMetricsHelper
import com.calverex.sdk.aistream.helper.ClearResourceHelper
import com.calverex.sdk.aistream.helper.ConnectMetricsHelper
import com.calverex.sdk.aistream.helper.DataChannelHelper
import com.calverex.sdk.aistream.helper.EventStartOptions
import com.calverex.sdk.aistream.helper.EventStateManager
import com.calverex.sdk.aistream.helper.ImageUtils
import com.calverex.sdk.aistream.helper.UserNameHelper
import com.calverex.sdk.aistream.helper.WavFileUtils
import com.calverex.smart.android.aistream.ThingStreamConnectInfo
import com.calverex.smart.android.aistream.ThingStreamListener
import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import com.calverex.smart.android.aistream.data.UserDataAttribute
import com.calverex.smart.android.common.task.ThingExecutor
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * IThingAiStream 接口的具体实现类。
 *
 * 该类负责管理 AI 流媒体的核心业务逻辑，包括连接管理、会话创建、事件处理和数据流传输。
 * 这是一个私有构造函数类，请通过 [newInstance] 方法获取实例。
 *
 * 实现逻辑概述:
 * 1. 连接管理: 维护连接状态，连接断开时在发送前尝试重连。
 * 2. 会话管理: 记录每个 Session 对应的 Solution 和发送数据通道。
 * 3. 数据流: 支持发送音频、视频、文本、图片和文件数据，以及实时录音发送。
 * 4. 音频处理: 支持音频流播放、录音检测和振幅回调。
 * 5. 事件驱动: 通过监听器回调通知业务层连接状态、会话状态、接收到的数据和事件。
 */
class ThingAiStream private constructor() : IThingAiStream { // 私有构造函数，防止外部直接实例化

    // 核心流管理器，负责底层连接
    internal val streamManager: ThingStreamManager = ThingStreamManager.getInstance() // 获取 SDK 的流管理器单例

    // 业务请求对象，用于获取 Token 和连接信息
    private val streamRequest = ThingStreamRequest // 引用 SDK 的请求对象

    // 当前存活的长连接信息
    private var mConnectInfo: ThingStreamConnectInfo? = null // 保存当前的连接配置信息

    // 当前是否正在录音（内部状态标记）
    @Volatile // 使用 volatile 确保多线程环境下的可见性
    internal var isRecording = false // 录音状态标记

    // 使用 Map 维护每个会话的数据通道与 DataId 的对应关系
    // Key: sessionId, Value: Map<DataChannel, DataId>
    private val sendDataChannelsSessionMap: MutableMap<String, Map<String, Int>> = ConcurrentHashMap() // 使用并发 Map 存储会话与数据通道的映射

    /**
     * Maps each sessionId created by this instance to the solution code that was current at
     * creation. Inbound events and data whose sessions are absent from this map are dropped, and
     * startEvent reads the solution from here for metrics. Entries are removed only by destroy.
     */
    private val sessionSolutionMap = ConcurrentHashMap<String, String>()
    /**
     * Holds the aiSolutionCode from the most recent requestAgentToken call and stamps it onto the
     * next created session. It stays "default" until a token is requested through this instance.
     */
    private var solutionCode: String = "default"
    // 业务层设置的监听器，用于接收流媒体回调
    private var streamListener: ThingAiStreamListener? = null // 流事件监听器

    // 音频波形图（振幅）的分段数量
    private var audioAmplitudesParts = 10 // 默认分为 10 段
    // 音频波形图（振幅）的回调通知
    private var audioAmplitudesCallback: AudioAmplitudesCallback? = null // 音频振幅回调

    // 录音的原始采样率，停止录音时回传给业务层
    internal var originalSampleRate: Int = 16000 // 默认采样率 16kHz

    // WAV 文件封装工具，用于在录音发送时同时保存本地文件
    internal var wavFileUtils: WavFileUtils? = null // WAV 文件工具类

    // 标记是否为录音开始后的第一帧音频数据（用于触发业务层录音开始回调）
    @Volatile // 使用 volatile 确保多线程环境下的可见性
    internal var isFirstAudioPacket = true // 是否为第一个音频包，用于通知录音开始
    /**
     * Result callbacks and listener notifications are posted through this handler, so business
     * code receives them on the main thread. Validation errors and the already-connected success
     * in handleConnectionWithInfo are delivered directly on the calling thread instead.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Suffix counter for generated event ids, starting at 1. Two ids generated in the same
     * millisecond for the same session still differ because getAndIncrement is atomic.
     */
    private val eventIdGenerator = AtomicInteger(1)

    // Debug: dump sent audio payload to PCM files per event and session
    // 调试模式：是否开启导出发送的音频数据包到本地文件
    private var dumpAudioEnable: Boolean = false // 调试导出开关
    // 导出音频文件的存储路径
    private var dumpAudioPath: String? = null // 导出路径
    /**
     * Guards currentDumpFile and currentDumpFos. These are touched from send-completion callbacks
     * on SDK threads, from enableDumpSendAudio and from destroy.
     */
    private val dumpLock = Any() // 用于导出同步的锁对象
    @Volatile
    private var currentDumpFile: File? = null // 当前正在写入的文件引用
    @Volatile
    private var currentDumpFos: FileOutputStream? = null // 当前正在写入的文件输出流
    // Flag to track whether local playback was used
    // 标记是否使用了本地播放（即是否调用过 startPlayAudio）
    private var isPlayed = false // 播放状态标记

    // 连接性能指标统计辅助类
    private var connectMetricsHelper: ConnectMetricsHelper? = null // 连接指标统计器

    /**
     * Single listener registered with the stream manager for the current username. Every data
     * handler returns early while either the business listener or the connection info is null.
     * Otherwise it rewrites the packet's dataChannel from its dataId and posts the packet to the
     * business listener.
     */
    private val innerStreamListener = object : ThingStreamListener { // 创建内部监听器来转发 SDK 回调

        override fun onEventReceived(event: StreamEvent) { // 当收到 AI 事件（如开始、结束）时触发
            val eventId = event.eventId

            // An event is dropped unless a business listener and connection info exist and the
            // event's session appears in sessionSolutionMap. Events for sessions created by
            // another instance never reach playback, state or metrics here.
            if (streamListener == null || mConnectInfo == null) { // 检查监听器和连接状态
                return
            }

            if (!sessionSolutionMap.containsKey(event.sessionID)) {
                return
            }
            // Let the player handle the end of the event
            StreamPlayManager.handleEventEnd(event) // 处理播放逻辑中的结束事件

            // For eventType 0 the event state manager is fed immediately on the callback thread.
            // The posted block below feeds it the same event again on the main thread, and for
            // every other type it is fed only there.
            if (event.eventType == 0) { // 如果是 AI 响应开始事件
                EventStateManager.onServerEventReceived(event) // 更新事件状态管理器
            }

            // 在主线程通知业务层事件到达
            mainHandler.post {
                streamListener?.onEventReceived(event)
                EventStateManager.onServerEventReceived(event)
            }
            // Metrics are keyed by eventId. Type 0 starts the server-side timing, type 2 ends it,
            // and types 4 and 6 discard the entry. Any other type leaves metrics untouched.
            when (event.eventType) { // 根据事件类型更新性能指标
                0 -> {
                    ChatMetricsHelper.serverEventStart(eventId)
                }

                4, 6 -> {
                    ChatMetricsHelper.removeMetrics(eventId)
                }

                2 -> {
                    ChatMetricsHelper.serverEventEnd(eventId)
                }
            }
        }

        override fun onAudioReceived(audioData: StreamAudio) { // 当收到服务器返回的音频数据流时触发
            if (streamListener == null || mConnectInfo == null) {
                return
            }

            // hasValidSession lets through packets that carry no session list at all. A packet is
            // rejected only when it lists sessions and none of them were created by this instance.
            if (!hasValidSession(audioData.sessionIdList)) {
                return
            }
            // The channel name is derived from the dataId before playback and delivery. Listeners
            // therefore see the same channel names that the send methods accept.
            audioData.dataChannel = DataChannelHelper.getDataChannel(audioData.dataId)
            StreamPlayManager.handleReceivedAudio(audioData)

            mainHandler.post {
                streamListener?.onAudioReceived(audioData)
            }
            // Received-audio metrics count bytes per listed session; a null payload counts as 0
            // bytes.
            ChatMetricsHelper.audioReceive(audioData.sessionIdList, audioData.payload?.size ?: 0)
        }

        // Removing the send map entry makes later send calls for this session fail with 39005.
        // This removal runs even when no business listener is set, and sessionSolutionMap keeps
        // its entry.
        override fun onSessionClosed(sessionId: String, code: Int) { // 当会话关闭回调（可能是服务器主动关闭，也可能是客户端请求关闭）
            L.i(TAG, "onSessionClosed sessionId: $sessionId, code: $code")
            // 清理本地数据映射关系
            sendDataChannelsSessionMap.remove(sessionId)

            if (streamListener != null && mConnectInfo != null) {
                mainHandler.post {
                    EventStateManager.clearSession(sessionId)
                    // Close code 1001 is reported as session state 3 and any other code as state
                    // 2. Event state for the session is cleared on the main thread just before the
                    // report.
                    if (code == 1001) {
                        streamListener?.onSessionStateChanged(
                            sessionId, 3, code
                        )
                    } else {
                        streamListener?.onSessionStateChanged(
                            sessionId, 2, code
                        )
                    }
                }
            }
            // Session metrics are removed whether or not a listener is present to hear about the
            // close.
            ChatMetricsHelper.removeMetricsBySessionId(sessionId)
        }

        override fun onFileReceived(fileData: StreamFile) { // 当收到文件数据包时触发
            if (streamListener == null || mConnectInfo == null) {
                return
            }
            if (!hasValidSession(fileData.sessionIdList)) {
                return
            }
            fileData.dataChannel = DataChannelHelper.getDataChannel(fileData.dataId)
            mainHandler.post {
                streamListener?.onFileReceived(fileData)
            }
        }

        override fun onImageReceived(imageData: StreamImage) { // 当收到图片数据包时触发
            if (streamListener == null || mConnectInfo == null) {
                return
            }
            if (!hasValidSession(imageData.sessionIdList)) {
                return
            }
            imageData.dataChannel = DataChannelHelper.getDataChannel(imageData.dataId)
            mainHandler.post {
                streamListener?.onImageReceived(imageData)
            }
        }

        override fun onTextReceived(textData: StreamText) { // 当收到文字识别或对话结果时触发
            if (streamListener == null || mConnectInfo == null) {
                return
            }
            if (!hasValidSession(textData.sessionIdList)) {
                return
            }
            textData.dataChannel = DataChannelHelper.getDataChannel(textData.dataId)
            mainHandler.post {
                streamListener?.onTextReceived(textData)
            }
            // Text metrics are recorded only for non-empty text. That check is what makes the
            // non-null assertion on the next line hold.
            if (!TextUtils.isEmpty(textData.text)) {
                ChatMetricsHelper.textReceive(textData.sessionIdList, textData.text!!)
            }
        }

        override fun onVideoReceived(videoData: StreamVideo) { // 当收到视频数据包时触发
            if (streamListener == null || mConnectInfo == null) {
                return
            }
            if (!hasValidSession(videoData.sessionIdList)) {
                return
            }
            videoData.dataChannel = DataChannelHelper.getDataChannel(videoData.dataId)
            mainHandler.post {
                streamListener?.onVideoReceived(videoData)
            }
        }

        override fun onConnected(connectionId: String) { // 当流媒体连接成功时触发
            L.i(TAG, "onConnected connectionId: $connectionId")
            if (streamListener == null || mConnectInfo == null) {
                return
            }
            // getState is read inside the posted block, so the reported state is the one at
            // delivery time rather than at the moment the callback fired.
            mainHandler.post {
                streamListener?.onConnectStateChanged( // 通知业务层连接状态变更
                    connectionId, getState(), 0
                )
            }
        }

        override fun onDisconnected(errorCode: Int) { // 当流媒体连接断开时触发
            L.i(TAG, "onDisconnected errorCode: $errorCode")
            // The connection id is looked up from the stored username, because this callback only
            // receives an error code.
            if (streamListener != null && mConnectInfo != null) {
                mainHandler.post {
                    streamListener?.onConnectStateChanged( // 通知业务层连接中断原因
                        getConnectionId(mConnectInfo!!.username), getState(), errorCode
                    )
                }
            }
            // Any disconnect clears the metrics of every in-flight event, whether or not a
            // listener is set.
            ChatMetricsHelper.clearAllMetrics()
        }
    }

    /**
     * Builds an id from the prefix, the first 8 characters of the session id, the current
     * milliseconds and the counter. With the default prefix and session "abcdef12-…", the result
     * is "android_event_abcdef12_T_1". A custom prefix "p" instead yields
     * "p_android_abcdef12_T_1", where T is the millisecond value.
     */
    fun generateEventId(sessionId: String, eventIdPrefix: String = EVENT_PREFIX): String {
        val shortSessionId = sessionId.take(8)
        return if (eventIdPrefix == EVENT_PREFIX) {
            "${eventIdPrefix}_${shortSessionId}_${System.currentTimeMillis()}_${eventIdGenerator.getAndIncrement()}"
        } else "${eventIdPrefix}_android_${shortSessionId}_${System.currentTimeMillis()}_${eventIdGenerator.getAndIncrement()}"
    }

    // 列表为空时视为有效；否则至少包含一个本实例创建的会话
    private fun hasValidSession(sessionIdList: List<String>?): Boolean {
        // A null or empty list counts as valid, so packets not tied to any session are always
        // delivered. Otherwise one matching session is enough.
        if (sessionIdList.isNullOrEmpty()) {
            return true
        }
        for (sessionId in sessionIdList) {
            if (sessionSolutionMap.containsKey(sessionId)) {
                return true
            }
        }
        return false
    }

    /**
     * Requires mConnectInfo to be non-null, as its callers check. Metrics removal and the break
     * mark in event state happen before the send, so both stay applied even when the server
     * rejects the break. The callback succeeds only on code 0.
     */
    private fun chatBreakEvent(
        eventId: String,
        sessionId: String, // 客户端中断聊天回合
        userDataAttributes: List<UserDataAttribute>?,
        streamResultCallback: StreamResultCallback?
    ) {
        ChatMetricsHelper.removeMetrics(eventId)
        EventStateManager.markClientChatBreak(sessionId, eventId)
        streamManager.sendEventChatBreak( // 调用 SDK 发送中断事件请求
            mConnectInfo!!.username,
            eventId,
            sessionId,
            userDataAttributes
        ) { errorCode -> // 异步回调中转到主线程
            mainHandler.post {
                if (errorCode == 0) { // 成功
                    streamResultCallback?.onSuccess()
                } else { // 失败
                    streamResultCallback?.onError(errorCode, "Send event chat break failed")
                }
            }
        }
    }

    /**
     * Flush and close errors are swallowed so the references are always reset. The monitor is
     * reentrant, which lets dumpAudioForDebug call this method while already holding dumpLock.
     */
    private fun closeCurrentDumpStream() {
        synchronized(dumpLock) {
            try { currentDumpFos?.flush() } catch (_: Exception) {}
            try { currentDumpFos?.close() } catch (_: Exception) {}
            currentDumpFos = null
            currentDumpFile = null
        }
    }

    /**
     * Appends each sent audio payload to "<eventId>_<sessionId>.pcm" under dumpAudioPath. It runs
     * in the SDK send-completion callback whatever the error code was. It silently returns when
     * dumping is off, the payload is null or empty, or the session has no current event id.
     */
    private fun dumpAudioForDebug(sessionId: String, data: StreamAudio) {
        if (!dumpAudioEnable) return
        val payload = data.payload ?: return
        if (payload.isEmpty()) return
        val eventId = EventStateManager.getEventId(sessionId) ?: return
        if (dumpAudioPath == null) {
            L.w(TAG, "dumpAudioPath is null or empty, cannot dump audio")
            return
        }
        val dir = File(dumpAudioPath!!)
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                L.e(TAG, "dumpAudioForDebug create dir failed: ${dir.absolutePath}")
                return
            }
        }
        val fileName = "${eventId}_$sessionId.pcm"
        val file = File(dir, fileName)

        synchronized(dumpLock) {
            try {
                // The open stream is reused while the target path stays the same. A new event or
                // session switches to a new file and closes the previous one. Append mode means a
                // file that already exists under the same name is extended, not overwritten.
                if (currentDumpFile?.absolutePath != file.absolutePath || currentDumpFos == null) {
                    closeCurrentDumpStream()
                    currentDumpFile = file
                    currentDumpFos = FileOutputStream(file, true)
                }
                currentDumpFos?.write(payload)
                currentDumpFos?.flush()
            } catch (e: IOException) {
                L.e(TAG, "dumpAudioForDebug error: ${e.message}")
                closeCurrentDumpStream()
            }
        }
    }

    /**
     * Marks the client end in event state before sending. On code 0 the client-end metric is
     * recorded; on any other code the event's metrics are dropped instead. Requires mConnectInfo
     * to be non-null.
     */
    private fun endEvent(
        eventId: String,
        sessionId: String, // 业务结束
        userDataAttributes: List<UserDataAttribute>?,
        streamResultCallback: StreamResultCallback?
    ) {
        EventStateManager.markClientEnd(sessionId, eventId)
        streamManager.sendEventEnd( // 发送结束事件
            mConnectInfo!!.username,
            eventId,
            sessionId,
            userDataAttributes
        ) { errorCode ->
            mainHandler.post {
                if (errorCode == 0) {
                    ChatMetricsHelper.clientEventEnd(eventId)
                    streamResultCallback?.onSuccess()
                } else {
                    ChatMetricsHelper.removeMetrics(eventId)
                    streamResultCallback?.onError(errorCode, "Send event end failed")
                }
            }
        }
    }

    /**
     * Signals that one dataId has finished sending payloads within the event. The event and
     * session stay open, and the payloads-end mark is set in event state before the send result is
     * known.
     */
    private fun endPayloadsEvent(
        eventId: String,
        sessionId: String, // 当次数据发送结束（但会话未必结束）
        dataId: Int,
        userDataAttributes: List<UserDataAttribute>?,
        streamResultCallback: StreamResultCallback?
    ) {
        EventStateManager.markClientPayloadsEnd(sessionId, eventId)
        streamManager.sendEventPayloadsEnd(
            mConnectInfo!!.username,
            eventId,
            sessionId,
            dataId,
            userDataAttributes
        ) { errorCode ->
            mainHandler.post {
                if (errorCode == 0) {
                    streamResultCallback?.onSuccess()
                } else {
                    streamResultCallback?.onError(errorCode, "Send event payloads end failed")
                }
            }
        }
    }

    /**
     * agentToken.bizConfig must be non-null, or the non-null assertions throw. The send map
     * honours reuseDataChannel, while the receive map is always built with reuse off. The new
     * sessionId is a random UUID, and the callback learns it only through onSuccess or onError.
     */
    internal fun handleAgentTokenForSession(
        bizTag: Long,
        agentToken: ThingAgentTokenInfo,
        userDataAttributes: List<UserDataAttribute>?,
        reuseDataChannel: Boolean,
        sessionCallback: SessionCallback?
    ) {
        L.i(TAG, "handleAgentTokenForSession: " + agentToken.bizConfig?.sendData)
        // 1. 从 AgentToken 中取出 SendData 和 RevData 对应的数据类型
        val recvData = agentToken.bizConfig!!.revData
        val sendData = agentToken.bizConfig!!.sendData

        // 2. 生成数据通道与 DataID 的映射
        val sendDataIdsMap = DataChannelHelper.createSendDataIdMap(sendData, reuseDataChannel)
        val recvDataIdsMap = DataChannelHelper.createRecvDataIdMap(recvData, false)

        // If either map comes back empty, the call fails with 39002 before any session id is
        // generated or stored.
        if (sendDataIdsMap.isEmpty() || recvDataIdsMap.isEmpty()) {
            sessionCallback?.onError(39002, "Send or receive data type is empty")
            return
        }

        // 3. 创建新会话
        val sessionId = UUID.randomUUID().toString()
        // The send map is stored before createSession runs, so send calls can resolve dataIds as
        // soon as the success callback reaches the caller.
        sendDataChannelsSessionMap[sessionId] = sendDataIdsMap
        createSession(
            sessionId,
            agentToken.agentToken,
            agentToken.bizConfig!!.bizCode,
            bizTag,
            sendDataIdsMap,
            recvDataIdsMap,
            FenriRaNetWork.getAppContext().cacheDir.absolutePath,
            userDataAttributes,
            sessionCallback
        )
    }

    /**
     * Computes a profile only while a callback is registered. It passes the whole buffer, the
     * fixed arguments 16000, 16 and 1024, and the part count set by
     * registerRecordAmplitudesCallback. The result is posted to the main thread.
     */
    internal fun handleAudioAmplitudes(voice: ByteArray) {
        if (audioAmplitudesCallback != null) {
            // 计算当前音频块的轮廓描述以适配 UI 动画
            val frequencyMagnitudes = streamManager.getFrequencyMagnitudesNative(
                voice, 0, voice.size,
                16000,
                16,
                1024,
                audioAmplitudesParts
            )
            mainHandler.post {
                audioAmplitudesCallback?.onSuccess(frequencyMagnitudes)
            }
        }
    }

    /**
     * Stamps localKey and clientType onto the info and makes it the current connection. It then
     * records the username under the key "2" for app clients (type 2), or under the username
     * itself for any other type. isConnected(clientType, deviceId) later reads back from the same
     * store.
     */
    internal fun handleConnectionWithInfo( // 拿到连接信息后建立连接
        connectInfo: ThingStreamConnectInfo,
        clientType: Int,
        localKey: String?,
        callback: ConnectCallback?
    ) {
        connectInfo.localKey = localKey
        connectInfo.clientType = clientType

        this.mConnectInfo = connectInfo
        connectMetricsHelper?.atopEnd(connectInfo)
        if (clientType == 2) {
            UserNameHelper.putUserName(clientType.toString(), connectInfo.username)
        } else {
            UserNameHelper.putUserName(connectInfo.username, connectInfo.username)
        }

        // 如果已经在连接，直接返回成功
        if (isConnected()) {
            L.i(TAG, "Already connected")
            // 确保当前监听器已注册到该连接
            streamManager.addListener(connectInfo.username, innerStreamListener)
            callback?.onSuccess(getConnectionId(connectInfo.username))
            innerStreamListener.onConnected(getConnectionId(connectInfo.username))
            return
        }

        setupAndConnect(connectInfo, callback)
    }

    /**
     * Starts the request-phase metric and fetches connection info for the client type and device.
     * A failure reports the server error code parsed as an int, or -1 when it is absent or not
     * numeric. A success with a null body also reports -1.
     */
    private fun requestConnectionInfo(
        clientType: Int,
        deviceId: String?,
        localKey: String?,
        callback: ConnectCallback?
    ) {
        connectMetricsHelper?.atopStart()
        streamRequest.requestConnectInfo(
            clientType,
            deviceId,
            object : Business.ResultListener<ThingStreamConnectInfo> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ThingStreamConnectInfo?,
                    apiName: String?
                ) {
                    callback?.onError(
                        bizResponse?.errorCode?.toIntOrNull() ?: -1,
                        bizResponse?.errorMsg ?: "Request connect info failed"
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ThingStreamConnectInfo?,
                    apiName: String?
                ) {
                    if (bizResult == null) {
                        callback?.onError(-1, "Connect info is null")
                        return
                    }
                    handleConnectionWithInfo(bizResult, clientType, localKey, callback)
                }
            }
        )
    }

    /**
     * Installs the timestamp and connection-info providers for the username before connecting. On
     * success it ends the socket and connect metrics, then nulls the helper. Reconnects triggered
     * later by the send methods therefore record no connect metrics.
     */
    private fun setupAndConnect(
        connectInfo: ThingStreamConnectInfo,
        callback: ConnectCallback?
    ) {
        streamManager.setTimestampProvider(connectInfo.username, StreamTimestampProvider.getInstance())
        streamManager.setConnectionInfoProvider(connectInfo.username, ThingStreamRequest)

        connectMetricsHelper?.socketStart()

        L.i(
            TAG,
            "Connecting to stream with username: ${connectInfo.username} and clientId: ${connectInfo.clientId}"
        )

        streamManager.connect(
            connectInfo,
            innerStreamListener,
            object : ThingStreamManager.Completion {
                override fun onResult(errorCode: Int) {
                    mainHandler.post {
                        if (errorCode == 0) {
                            // Connection success
                            connectMetricsHelper?.socketEnd()
                            connectMetricsHelper?.connectEnd()
                            connectMetricsHelper = null

                            L.i(TAG, "Connected successfully")
                            callback?.onSuccess(getConnectionId(connectInfo.username))
                        } else {
                            // Connection failed
                            L.e(TAG, "Connection failed with error code: $errorCode")
                            callback?.onError(
                                errorCode,
                                "Connection failed"
                            )
                        }
                    }
                }
            })

    }
    /**
     * Resets the first-packet flag so the detection listener can report the start on the next
     * frame, marks recording active and drops any previous WAV writer. It then starts the
     * detector. The stop handler is handed to the listener so the detector side can end recording
     * through stopRecordAndSendAudioData.
     */
    private fun startAudioRecording(
        sessionId: String,
        dataChannel: String?,
        recordParams: RecordParams,
        isSaveSendAudio: Boolean,
        callback: StreamResultCallback?,
        stopRecordHandler: (String?, StreamResultCallback?) -> Unit
    ) {
        L.i(
            TAG,
            "startAudioRecording sessionId: $sessionId, code: $dataChannel, saveAudio: $isSaveSendAudio"
        )
        // 每次开始录音时重置标记
        isFirstAudioPacket = true
        isRecording = true
        wavFileUtils = null

        AudioDetectManager.getInstance().startDetector(
            recordParams,
            AudioRecordingDetectionListener(isSaveSendAudio, this, sessionId, recordParams, stopRecordHandler, dataChannel, callback)
        )
    }

    /**
     * Metrics start with the session's solution code, or an empty string when the session is
     * unknown. The client start is marked in event state before the send. The callback is
     * non-nullable, and on success it receives the eventId that was used.
     */
    private fun startEvent(
        eventId: String,
        sessionId: String,
        userDataAttributes: List<UserDataAttribute>?,
        callback: EventStartCallback
    ) {
        ChatMetricsHelper.startClientEvent(eventId, sessionId, sessionSolutionMap.get(sessionId) ?: "")
        EventStateManager.markClientStart(sessionId, eventId)
        streamManager.sendEventStart( // 发送媒体事件开始
            mConnectInfo!!.username,
            eventId,
            sessionId,
            userDataAttributes
        ) { errorCode ->
            mainHandler.post {
                if (errorCode == 0) {
                    callback.onSuccess(eventId)
                } else {
                    callback.onError(errorCode, "Send event start failed")
                }
            }
        }
    }

    /**
     * A missing business listener blocks the connection only when a callback is supplied; with a
     * null callback the connection proceeds without a listener. Device clients (type 1) must pass
     * a non-empty deviceId. Both failures use code 39002.
     */
    private fun validateConnectionPrerequisites(clientType: Int, deviceId: String?, callback: ConnectCallback?): Boolean {
        if (streamListener == null && callback != null) {
            callback.onError(39002, "Please register stream listener first")
            return false
        }
        if (clientType == 1 && TextUtils.isEmpty(deviceId)) {
            callback?.onError(39002, "Device ID cannot be empty")
            return false
        }
        return true
    }

    /**
     * Needs only stored connection info, not a live connection. A result code of 0 or any code of
     * at least 200 counts as closed: 404 reports success, while 5 reports an error. Local maps are
     * cleaned up later, when onSessionClosed arrives.
     */
    override fun closeSession(sessionId: String, callback: StreamResultCallback?) {
        if (mConnectInfo == null) {
            L.i(TAG, "Not connected")
            callback?.onError(39004, "Not connected")
            return
        }

        streamManager.closeSession( // 关闭指定会话（服务器侧）
            mConnectInfo!!.username,
            sessionId,
            CLOSE_SESSION_BY_CLIENT
        ) { errorCode ->
            // 结果码为 0 或不小于 200 时视为关闭成功
            mainHandler.post {
                if (errorCode == 0 || errorCode >= 200) {
                    L.i(TAG, "Session closed successfully: $sessionId")
                    callback?.onSuccess()
                } else {
                    callback?.onError(errorCode, "Close session failed")
                }
            }
        }
    }

    /**
     * The order is validate, resolve localKey, short-circuit when already in state 3, then connect
     * from the supplied JSON or from fetched connection info. An empty localKey fails with 39001
     * before any metrics helper is created.
     */
    override fun connect(
        clientType: Int,
        deviceId: String?,
        connectInfo: String?,
        callback: ConnectCallback?
    ) {
        L.i(TAG, "connect clientType: $clientType, deviceId: $deviceId, connectInfo: $connectInfo")
        if (!validateConnectionPrerequisites(clientType, deviceId, callback)) {
            return
        }

        val localKey = UserNameHelper.getLocalKey(clientType, deviceId)

        if (TextUtils.isEmpty(localKey)) {
            callback?.onError(39001, "Invalid login status")
            return
        }

        // 判断是否已经连接
        if (mConnectInfo != null && getState() == 3) {
            L.i(TAG, "Already connected")
            callback?.onSuccess(getConnectionId(mConnectInfo!!.username))
            return
        }

        // 创建连接指标统计辅助类
        connectMetricsHelper = ConnectMetricsHelper()
        connectMetricsHelper?.connectStart()

        // If the fastjson parse yields a non-null object, that info is used, and the return inside
        // let leaves connect entirely. A parse exception or a null result falls through to the
        // network request.
        if (!connectInfo.isNullOrEmpty()) {
            try {
                JSON.parseObject(connectInfo, ThingStreamConnectInfo::class.java)?.let { parsedInfo ->
                    handleConnectionWithInfo(parsedInfo, clientType, localKey, callback)
                    return
                }
            } catch (e: Exception) {
                L.e(TAG, "Failed to parse connectInfo: ${e.message}")
            }
        }

        requestConnectionInfo(clientType, deviceId, localKey, callback)
    }

    /**
     * Connects as client type 2, the app client, which needs no deviceId.
     */
    override fun connectWithApp(callback: ConnectCallback?) {
        L.i(TAG, "connectWithApp")
        connect(2, null, null, callback)
    }

    /**
     * Connects as client type 1, which validateConnectionPrerequisites requires to have a
     * non-empty deviceId.
     */
    override fun connectWithDevice(deviceId: String, callback: ConnectCallback?) {
        L.i(TAG, "connectWithDevice deviceId: $deviceId")
        connect(1, deviceId, null, callback)
    }

    /**
     * Uses a token the caller already holds. This overload is the only one that passes a
     * caller-chosen bizTag and reuseDataChannel. It fails with 39004 unless the connection is in
     * state 3.
     */
    override fun createSession(
        bizTag: Long,
        agentToken: ThingAgentTokenInfo,
        userDataAttributes: List<UserDataAttribute>?,
        reuseDataChannel: Boolean,
        callback: SessionCallback?
    ) {
        L.i(
            TAG,
            "createSession bizTag: $bizTag, reuseDataChannel: $reuseDataChannel"
        )
        if (!isConnected()) {
            L.i(TAG, "Not connected")
            callback?.onError(39004, "Not connected")
            return
        }
        handleAgentTokenForSession(
            bizTag,
            agentToken,
            userDataAttributes,
            reuseDataChannel,
            callback
        )
    }

    /**
     * Fetches a token first, which also updates solutionCode, and then creates the session with
     * bizTag 0 and channel reuse off. A token failure reports the parsed server code, or -1 when
     * the code is absent or not numeric.
     */
    override fun createSession(
        requestParams: AgentTokenRequestParams,
        userDataAttributes: List<UserDataAttribute>?,
        callback: SessionCallback?
    ) {
        if (!isConnected()) {
            L.i(TAG, "Not connected")
            callback?.onError(39004, "Not connected")
            return
        }
        requestAgentToken(requestParams, object : Business.ResultListener<ThingAgentTokenInfo> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ThingAgentTokenInfo?,
                apiName: String?
            ) {
                callback?.onError(
                    bizResponse?.errorCode?.toIntOrNull() ?: -1,
                    bizResponse?.errorMsg ?: "Request agent token failed"
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ThingAgentTokenInfo?,
                apiName: String?
            ) {
                if (bizResult == null) {
                    callback?.onError(-1, "Agent token is null")
                    return
                }
                handleAgentTokenForSession(0L, bizResult, userDataAttributes, false, callback)
            }
        })
    }

    /**
     * Synchronized so that concurrent destroys do not interleave. It asks the server to close
     * every session in the send map without waiting for results, and unregisters the inner
     * listener. It then clears both maps, the dump stream, the business listener and any active
     * recording. The connection itself is left open and mConnectInfo is kept.
     */
    @Synchronized
    override fun destroy() {
        L.i(TAG, "destroy")
        // 清理播放器资源
        if (isPlayed) {
            StreamPlayManager.destroy()
            isPlayed = false
        }
        // Close sessions, remove the listener and clean up resources
        if (mConnectInfo != null) {
            for (key in sendDataChannelsSessionMap.keys) {
                EventStateManager.clearSession(key)
                streamManager.closeSession(
                    mConnectInfo!!.username,
                    key,
                    CLOSE_SESSION_BY_CLIENT,
                    null
                )
            }
            streamManager.removeListener(mConnectInfo!!.username, innerStreamListener)
        }
        sendDataChannelsSessionMap.clear()
        sessionSolutionMap.clear()
        closeCurrentDumpStream()
        unsetStreamListener()
        if (isRecording) {
            AudioDetectManager.getInstance().stopRecord()
            isRecording = false
        }
    }

    /**
     * Returns 0 without doing anything when no connection info is stored; otherwise it returns the
     * stream manager's result.
     */
    override fun disconnect(): Int {
        L.i(TAG, "disconnect")
        var result = 0
        if (mConnectInfo != null) {
            L.i(TAG, "Disconnecting from stream.")
            result = streamManager.disconnect(mConnectInfo!!.username)
        }
        return result
    }


    /**
     * Enabling with an empty dir still turns the flag on but keeps the previous path. If there was
     * no previous path, dumpAudioForDebug logs a warning per packet and writes nothing. Disabling
     * closes the current file and clears the path.
     */
    override fun enableDumpSendAudio(enable: Boolean, dir: String) {
        L.i(TAG, "enableDumpSendAudio enable: $enable, path: $dir")
        dumpAudioEnable = enable
        if (enable) {
            if (TextUtils.isEmpty(dir)) {
                L.e(TAG, "Dump path cannot be empty when enabling audio dump")
                return
            }
            dumpAudioPath = dir
        } else {
            closeCurrentDumpStream()
            dumpAudioPath = null
        }
    }

    override fun getConnectionId(endpointId: String): String {
        return streamManager.getConnectionId(endpointId)
    }

    /**
     * Returns 0 when no connection info exists; otherwise it returns the stream manager's state
     * for the stored username, where 3 means connected throughout this class.
     */
    override fun getState(): Int {
        if (mConnectInfo == null) {
            return 0
        }
        return streamManager.getState(mConnectInfo!!.username)
    }

    override fun initAudioRecorder(callback: StreamResultCallback?) {
        initAudioRecorder(RecordParams.Builder().build(), callback)
    }

    override fun sendEventChatBreak(
        eventId: String,
        sessionId: String,
        userDataAttributes: List<UserDataAttribute>?,
        callback: StreamResultCallback?
    ) {
        sendEventChatBreak(eventId, sessionId, userDataAttributes, true, callback)
    }

    /**
     * Recording is stopped first, without a callback, and playback is stopped when stopPlay is
     * true; neither depends on the connection. The break signal itself is then sent directly,
     * after a reconnect with the stored info, or rejected with 39004 when there is no info.
     */
    override fun sendEventChatBreak(
        eventId: String,
        sessionId: String,
        userDataAttributes: List<UserDataAttribute>?,
        stopPlay: Boolean,
        callback: StreamResultCallback?
    ) {
        L.i(TAG, "sendEventChatBreak sessionId: $sessionId, userDataAttributes: $userDataAttributes")
        // 1. 停止本地录音发送
        stopRecordAndSendAudioData(sessionId, null, userDataAttributes, null as StreamResultCallback?)
        // 2. 停止本地音频播放
        if (stopPlay){
            stopPlayAudio()
        }
        // 3. 通知服务器中断当前对话
        if (isConnected()) {
            chatBreakEvent(eventId, sessionId, userDataAttributes, callback)
        } else if (mConnectInfo != null) { // 连接断开时，先尝试重连再重发中断信令
            setupAndConnect(mConnectInfo!!, object : ConnectCallback {
                override fun onSuccess(connectionId: String) {
                    L.i(TAG, "Reconnected successfully, sending event chat break")
                    chatBreakEvent(eventId, sessionId, userDataAttributes, callback)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    L.e(TAG, "Reconnection failed: $errorMessage")
                    callback?.onError(errorCode, "Reconnection failed: $errorMessage")
                }
            })
        } else {
            L.i(TAG, "Connection info is null, cannot send event chat break")
            callback?.onError(39004, "Connection info is null")
        }
    }

    /**
     * True only when connection info is stored and the manager reports state 3 for its username.
     */
    fun isConnected(): Boolean {
        if (mConnectInfo == null) {
            return false
        }
        return streamManager.getState(mConnectInfo!!.username) == 3
    }

    /**
     * Resolves the username stored under "2" for app clients, or under the deviceId otherwise. An
     * empty or null username returns false. As side effects, it registers the inner listener for
     * that username and adopts the manager's connect info when none is stored, which lets a new
     * instance attach to an existing connection.
     */
    override fun isConnected(clientType: Int, deviceId: String?): Boolean {
        val username = if (clientType == 2) {
            UserNameHelper.getUserName(clientType.toString())
        } else if (deviceId != null && deviceId.isNotEmpty() == true) {
            UserNameHelper.getUserName(deviceId)
        } else {
            ""
        }
        if (TextUtils.isEmpty(username)) {
            return false
        }
        streamManager.addListener(username!!, innerStreamListener)
        val isConnect = streamManager.isConnected(username)
        if (isConnect && mConnectInfo == null) {
            mConnectInfo = streamManager.getConnectInfo(username)
            L.i(TAG, "Connected to stream: $mConnectInfo")
        }
        return isConnect
    }

    /**
     * A part count of zero or less is logged and ignored, leaving the previous count and callback
     * in place.
     */
    override fun registerRecordAmplitudesCallback(parts: Int, callback: AudioAmplitudesCallback) {
        if (parts <= 0) {
            L.e(TAG, "Invalid parts: $parts")
            return
        }
        audioAmplitudesParts = parts
        audioAmplitudesCallback = callback
    }

    override fun releaseAudioPlayer() {
        L.i(TAG, "releaseAudioPlayer")
        StreamPlayManager.releaseAudioPlayer()
    }

    /**
     * solutionCode is overwritten before the request is sent, so it changes even when the request
     * then fails.
     */
    override fun requestAgentToken(
        requestParams: AgentTokenRequestParams,
        listener: Business.ResultListener<ThingAgentTokenInfo>
    ) {
        this.solutionCode = requestParams.aiSolutionCode
        streamRequest.requestAgentToken(
            requestParams.api,
            requestParams.apiVersion,
            requestParams.ownerId,
            requestParams.aiSolutionCode,
            requestParams.extParams,
            listener
        )
    }

    /**
     * Resolves the dataId from the session map, defaulting the channel to "audio". For example, a
     * null channel with map {"audio": 1} sets dataId 1, while channel "x" fails with 39007.
     * Sent-byte metrics are recorded before the connection check, and an unknown session fails
     * with 39005.
     */
    override fun sendAudioData(
        sessionId: String,
        data: StreamAudio,
        callback: StreamResultCallback?
    ) {
        val dataIdMap = sendDataChannelsSessionMap[sessionId]
        if (dataIdMap == null) {
            callback?.onError(39005, "Session not found")
            return
        }

        val dataChannel = data.dataChannel ?: DATA_CHANNEL_AUDIO
        val dataId = dataIdMap[dataChannel]
        if (dataId == null) {
            callback?.onError(39007, "Data ID not found for channel: $dataChannel")
            return
        }
        data.dataId = dataId

        ChatMetricsHelper.audioSendStart(sessionId, data.payload?.size ?: 0)
        // The debug dump runs in the completion callback on the SDK thread, for failed sends as
        // well as successful ones.
        if (isConnected()) {
            streamManager.sendAudioData(
                mConnectInfo!!.username,
                data
            ) { errorCode ->
                dumpAudioForDebug(sessionId, data)
                mainHandler.post {
                    if (errorCode == 0) {
                        callback?.onSuccess()
                    } else {
                        callback?.onError(errorCode, "Send audio data failed")
                    }
                }
            }
        } else if (mConnectInfo != null) {
            // When the link is down but connection info exists, it reconnects with that info and
            // resends once on success. A failed reconnect is reported with the reconnect error
            // code and message.
            setupAndConnect(mConnectInfo!!, object : ConnectCallback {
                override fun onSuccess(connectionId: String) {
                    L.i(TAG, "Reconnected successfully, sending audio data")
                    streamManager.sendAudioData(
                        mConnectInfo!!.username,
                        data
                    ) { errorCode ->
                        dumpAudioForDebug(sessionId, data)
                        mainHandler.post {
                            if (errorCode == 0) {
                                callback?.onSuccess()
                            } else {
                                callback?.onError(
                                    errorCode,
                                    "Send audio data failed after reconnect"
                                )
                            }
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    L.e(TAG, "Reconnection failed: $errorMessage")
                    callback?.onError(errorCode, "Reconnection failed: $errorMessage")
                }
            })
        } else {
            L.i(TAG, "Connection info is null, cannot send audio data")
            callback?.onError(39004, "Connection info is null")
        }
    }

    /**
     * Needs no session lookup; the event end goes out over the live connection, after a reconnect,
     * or fails with 39004 when no connection info exists.
     */
    override fun sendEventEnd(
        eventId: String,
        sessionId: String,
        userDataAttributes: List<UserDataAttribute>?,
        callback: StreamResultCallback?
    ) {
        L.i(TAG, "sendEventEnd sessionId: $sessionId, userDataAttributes: $userDataAttributes")
        if (isConnected()) {
            endEvent(eventId, sessionId, userDataAttributes, callback)
        } else {
            if (mConnectInfo != null) {
                setupAndConnect(mConnectInfo!!, object : ConnectCallback {
                    override fun onSuccess(connectionId: String) {
                        L.i(TAG, "Reconnected successfully, sending event end")
                        endEvent(eventId, sessionId, userDataAttributes, callback)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        L.e(TAG, "Reconnection failed: $errorMessage")
                        callback?.onError(errorCode, "Reconnection failed: $errorMessage")
                    }
                })
            } else {
                L.i(TAG, "Connection info is null, cannot send event end")
                callback?.onError(39004, "Connection info is null")
            }
        }
    }

    /**
     * Unlike the data senders, the channel must be given explicitly. An empty channel, or one
     * missing from the session's map, fails with 39007, and an unknown session fails with 39005.
     */
    override fun sendEventPayloadsEnd(
        eventId: String,
        sessionId: String,
        dataChannel: String,
        userDataAttributes: List<UserDataAttribute>?,
        callback: StreamResultCallback?
    ) {
        L.i(
            TAG,
            "sendEventPayloadsEnd sessionId: $sessionId, dataChannel: $dataChannel, userDataAttributes: $userDataAttributes"
        )
        val dataIdMap = sendDataChannelsSessionMap[sessionId]
        if (dataIdMap == null) {
            callback?.onError(39005, "Session not found")
            return
        }

        val dataId = dataIdMap[dataChannel]
        if (TextUtils.isEmpty(dataChannel) || dataId == null) {
            callback?.onError(39007, "Data ID not found for channel: $dataChannel")
            return
        }
        if (isConnected()) {
            endPayloadsEvent(eventId,sessionId, dataId, userDataAttributes, callback)
        } else {
            if (mConnectInfo != null) {
                setupAndConnect(mConnectInfo!!, object : ConnectCallback {
                    override fun onSuccess(connectionId: String) {
                        L.i(TAG, "Reconnected successfully, sending event payloads end")
                        endPayloadsEvent(
                            eventId,sessionId,
                            dataId,
                            userDataAttributes,
                            callback
                        )
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        L.e(TAG, "Reconnection failed: $errorMessage")
                        callback?.onError(errorCode, "Reconnection failed: $errorMessage")
                    }
                })
            } else {
                L.i(TAG, "Connection info is null, cannot send event payloads end")
                callback?.onError(39004, "Connection info is null")
            }
        }
    }

    override fun sendEventStart(
        sessionId: String,
        userDataAttributes: List<UserDataAttribute>?,
        callback: EventStartCallback
    ) {
        L.i(TAG, "sendEventStart sessionId: $sessionId, userDataAttributes: $userDataAttributes")
        // Generates the event id with the default prefix; the caller receives it through
        // EventStartCallback.onSuccess.
        sendEventStart(generateEventId(sessionId), sessionId, userDataAttributes, callback)
    }

    /**
     * Session ids shorter than 9 characters are rejected with 39002. The event id comes from
     * options.eventId when that is non-empty; otherwise it is generated with the default prefix,
     * or with options.eventIdPrefix when a prefix is set.
     */
    override fun sendEventStart(
        options: EventStartOptions,
        callback: EventStartCallback
    ) {
        if (options.sessionId.length < 9){
            callback.onError(39002, "Session ID is too short")
            return
        }
        val optionEventId = options.eventId
        val eventId = if (!optionEventId.isNullOrEmpty()) {
            optionEventId
        } else if (options.eventIdPrefix.isNullOrEmpty()){
            generateEventId(options.sessionId)
        } else {
            generateEventId(options.sessionId, options.eventIdPrefix!!)
        }
        sendEventStart(eventId, options.sessionId, options.buildAttributes(), callback)
    }

    /**
     * Does no session lookup, so an event can be started for any session id. The flow is direct
     * send, reconnect then send, or 39004 without connection info.
     */
    private fun sendEventStart(
        eventId: String,
        sessionId: String,
        userDataAttributes: List<UserDataAttribute>?,
        callback: EventStartCallback
    ) {
        if (isConnected()) {
            startEvent(eventId, sessionId, userDataAttributes, callback)
        } else {
            if (mConnectInfo != null) {
                setupAndConnect(mConnectInfo!!, object : ConnectCallback {
                    override fun onSuccess(connectionId: String) {
                        L.i(TAG, "Reconnected successfully, sending event start")
                        startEvent(eventId, sessionId, userDataAttributes, callback)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        L.e(TAG, "Reconnection failed: $errorMessage")
                        callback.onError(errorCode, "Reconnection failed: $errorMessage")
                    }
                })
            } else {
                L.i(TAG, "Connection info is null, cannot send event start")
                callback.onError(39004, "Connection info is null")
            }
        }
    }

    /**
     * Unlike the other senders, this method neither checks nor restores the connection and
     * requires mConnectInfo to be non-null. Besides the completion result, a nonzero synchronous
     * return code from the manager is reported to the callback.
     */
    override fun sendFileData(
        sessionId: String,
        data: StreamFile,
        callback: StreamResultCallback?
    ) {
        L.i(TAG, "sendFileData sessionId: $sessionId")
        val dataIdMap = sendDataChannelsSessionMap[sessionId]
        if (dataIdMap == null) {
            callback?.onError(39005, "Session not found")
            return
        }

        val dataChannel = data.dataChannel ?: DATA_CHANNEL_FILE
        val dataId = dataIdMap[dataChannel]
        if (dataId == null) {
            callback?.onError(39007, "Data ID not found for channel: $dataChannel")
            return
        }
        data.dataId = dataId

        val errorCode = streamManager.sendFileData(
            mConnectInfo!!.username,
            data
        ) { errorCode ->
            mainHandler.post {
                if (errorCode == 0) {
                    callback?.onSuccess()
                } else {
                    callback?.onError(errorCode, "Send file data failed")
                }
            }
        }
        if (errorCode != 0) {
            callback?.onError(errorCode, "Send file data failed with code: $errorCode")
        }
    }

    /**
     * There are three sources, checked in order: a local filePath, which is compressed to JPEG; an
     * https imageUrl with format 1 or 2; and a raw payload with positive width and height. When
     * none applies, the call fails with 39002. The channel defaults to "image".
     */
    override fun sendImageData(
        sessionId: String,
        data: StreamImage,
        callback: StreamResultCallback?
    ) {
        L.i(TAG, "sendImageData sessionId: $sessionId")
        val dataIdMap = sendDataChannelsSessionMap[sessionId]
        if (dataIdMap == null) {
            callback?.onError(39005, "Session not found")
            return
        }

        val dataChannel = data.dataChannel ?: DATA_CHANNEL_IMAGE
        val dataId = dataIdMap[dataChannel]
        if (dataId == null) {
            callback?.onError(39007, "Data ID not found for channel: $dataChannel")
            return
        }
        data.dataId = dataId

        val filePath = data.filePath
        if (!TextUtils.isEmpty(filePath)) {
            // Compression and sending run inside the executor task. A null compression result is
            // posted as 39013, and nothing is sent in that case.
            ThingExecutor.getInstance().excutorCallerRunsPolicy {
                // Compress the image to JPEG before sending
                val compressResult = ImageUtils.compressImageToJpeg(filePath)
                if (compressResult == null) {
                    mainHandler.post {
                        callback?.onError(39013, "Image compression failed")
                    }
                    return@excutorCallerRunsPolicy
                }

                L.i(TAG, "sendImageData filePath: $filePath")
                // filePath is cleared and the compressed bytes, dimensions and format 1 are set,
                // so the manager sends the payload rather than the path.
                data.filePath = null
                data.payload = compressResult.imageData
                data.width = compressResult.width
                data.height = compressResult.height
                data.format = 1
                streamManager.sendImageData(
                    mConnectInfo!!.username,
                    data
                ) { errorCode ->
                    mainHandler.post {
                        if (errorCode == 0) {
                            callback?.onSuccess()
                        } else {
                            callback?.onError(errorCode, "Send image data failed")
                        }
                    }
                }
            }
        } else if (!data.imageUrl.isNullOrEmpty()) {
            val imageUrl = data.imageUrl!!
            // The scheme check is a plain prefix test, so only URLs beginning with "https" are
            // accepted.
            if (!imageUrl.startsWith("https")) {
                callback?.onError(39002, "Image URL must start with https")
                return
            }
            if (data.format != 2 && data.format != 1) {
                callback?.onError(39002, "Unsupported image format")
                return
            }
            L.i(
                TAG,
                "sendImageData imageUrl: ${data.imageUrl}, format: ${data.format}, width: ${data.width}, height: ${data.height}"
            )
            streamManager.sendImageData(
                mConnectInfo!!.username,
                data
            ) { errorCode ->
                mainHandler.post {
                    if (errorCode == 0) {
                        callback?.onSuccess()
                    } else {
                        callback?.onError(errorCode, "Send image data failed")
                    }
                }
            }
        } else if (data.payload != null && data.payload?.isNotEmpty() == true && data.height > 0 && data.width > 0) {
            L.i(
                TAG,
                "sendImageData payload size: ${data.payload?.size}, format: ${data.format}, width: ${data.width}, height: ${data.height}"
            )
            streamManager.sendImageData(
                mConnectInfo!!.username,
                data
            ) { errorCode ->
                mainHandler.post {
                    if (errorCode == 0) {
                        callback?.onSuccess()
                    } else {
                        callback?.onError(errorCode, "Send image data failed")
                    }
                }
            }
        } else {
            callback?.onError(39002, "Image data is empty or invalid height/width")
        }
    }

    /**
     * Same lookup, reconnect and reporting flow as sendAudioData, but the channel defaults to
     * "text" and no metrics or debug dump are involved.
     */
    override fun sendTextData(
        sessionId: String,
        data: StreamText,
        callback: StreamResultCallback?
    ) {
        L.i(TAG, "sendTextData sessionId: $sessionId, data: $data")
        val dataIdMap = sendDataChannelsSessionMap[sessionId]
        if (dataIdMap == null) {
            callback?.onError(39005, "Session not found")
            return
        }

        val dataChannel = data.dataChannel ?: DATA_CHANNEL_TEXT
        val dataId = dataIdMap[dataChannel]
        if (dataId == null) {
            callback?.onError(39007, "Data ID not found for channel: $dataChannel")
            return
        }
        data.dataId = dataId

        if (isConnected()) {
            streamManager.sendTextData(
                mConnectInfo!!.username,
                data
            ) { errorCode ->
                mainHandler.post {
                    if (errorCode == 0) {
                        callback?.onSuccess()
                    } else {
                        callback?.onError(errorCode, "Send text data failed")
                    }
                }
            }
        } else if (mConnectInfo != null) {
            setupAndConnect(mConnectInfo!!, object : ConnectCallback {
                override fun onSuccess(connectionId: String) {
                    L.i(TAG, "Reconnected successfully, sending text data")
                    streamManager.sendTextData(
                        mConnectInfo!!.username,
                        data
                    ) { errorCode ->
                        mainHandler.post {
                            if (errorCode == 0) {
                                callback?.onSuccess()
                            } else {
                                callback?.onError(errorCode, "Send text data failed after reconnect")
                            }
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    L.e(TAG, "Reconnection failed: $errorMessage")
                    callback?.onError(errorCode, "Reconnection failed: $errorMessage")
                }
            })
        } else {
            L.i(TAG, "Connection info is null, cannot send text data")
            callback?.onError(39004, "Connection info is null")
        }
    }

    /**
     * Same lookup, reconnect and reporting flow as sendTextData, with the channel defaulting to
     * "video".
     */
    override fun sendVideoData(
        sessionId: String,
        data: StreamVideo,
        callback: StreamResultCallback?
    ) {
        L.i(TAG, "sendVideoData sessionId: $sessionId, data: $data")
        val dataIdMap = sendDataChannelsSessionMap[sessionId]
        if (dataIdMap == null) {
            callback?.onError(39005, "Session not found")
            return
        }

        val dataChannel = data.dataChannel ?: DATA_CHANNEL_VIDEO
        val dataId = dataIdMap[dataChannel]
        if (dataId == null) {
            callback?.onError(39007, "Data ID not found for channel: $dataChannel")
            return
        }
        data.dataId = dataId

        if (isConnected()) {
            streamManager.sendVideoData(
                mConnectInfo!!.username,
                data
            ) { errorCode ->
                mainHandler.post {
                    if (errorCode == 0) {
                        callback?.onSuccess()
                    } else {
                        callback?.onError(errorCode, "Send video data failed")
                    }
                }
            }
        } else if (mConnectInfo != null) {
            setupAndConnect(mConnectInfo!!, object : ConnectCallback {
                override fun onSuccess(connectionId: String) {
                    L.i(TAG, "Reconnected successfully, sending video data")
                    streamManager.sendVideoData(
                        mConnectInfo!!.username,
                        data
                    ) { errorCode ->
                        mainHandler.post {
                            if (errorCode == 0) {
                                callback?.onSuccess()
                            } else {
                                callback?.onError(errorCode, "Send video data failed after reconnect")
                            }
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    L.e(TAG, "Reconnection failed: $errorMessage")
                    callback?.onError(errorCode, "Reconnection failed: $errorMessage")
                }
            })
        } else {
            L.i(TAG, "Connection info is null, cannot send video data")
            callback?.onError(39004, "Connection info is null")
        }
    }

    /**
     * Replaces any earlier listener. It must be called before connect when a connect callback is
     * supplied, because the connection is refused while no listener is set.
     */
    override fun setStreamListener(listener: ThingAiStreamListener) {
        L.i(TAG, "setStreamListener")
        streamListener = listener
    }

    override fun startPlayAudio(
        audio: StreamAudio,
        callback: AudioPlayCallback
    ) {
        // Plays without automatically deleting the file.
        startPlayAudio(false, audio, callback)
    }

    /*=============== Audio Recording & Playback ===============*/

    override fun startRecordAndSendAudioData(
        sessionId: String,
        dataChannel: String?,
        userDataAttributes: List<UserDataAttribute>?,
        callback: StreamResultCallback?
    ) {
        // Uses default record parameters and does not save the sent audio to a WAV file.
        startRecordAndSendAudioData(sessionId, dataChannel, userDataAttributes, RecordParams.Builder().build(), false, callback)
    }

    override fun startRecordAndSendAudioData(
        sessionId: String,
        dataChannel: String?,
        userDataAttributes: List<UserDataAttribute>?,
        recordParams: RecordParams?,
        saveSendAudio: Boolean,
        callback: StreamResultCallback?
    ) {
        L.i(TAG, "startRecordAndSendAudioData sessionId: $sessionId, dataChannel: $dataChannel")
        // Recording is refused with 39004 unless the connection is in state 3; unlike the sends,
        // this method does not try to reconnect.
        if (!isConnected()) {
            callback?.onError(39004, "Not connected")
            return
        }

        startAudioRecording(sessionId, dataChannel, recordParams ?: RecordParams.Builder().build(), saveSendAudio, callback) { dataChannel, stopCallback ->
            stopRecordAndSendAudioData(sessionId, dataChannel, userDataAttributes, stopCallback)
        }
    }

    /**
     * Marks that the shared player was used, so destroy releases it. The auto-delete setting is
     * applied to the player before playback starts.
     */
    override fun startPlayAudio(
        autoDelete: Boolean,
        audio: StreamAudio,
        callback: AudioPlayCallback
    ) {
        isPlayed = true
        L.i(TAG, "startPlayAudio audio: $audio")
        StreamPlayManager.autoDeleteFile(autoDelete)
        StreamPlayManager.startPlayAudio(audio, callback)
    }

    override fun stopPlayAudio(): Int {
        L.i(TAG, "stopPlayAudio")
        return StreamPlayManager.stopPlayAudio()
    }

    override fun stopRecordAndSendAudioData(
        sessionId: String,
        dataChannel: String?,
        userData: List<UserDataAttribute>?,
        callback: StreamResultCallback?
    ) {
        // Adapts the result: the saved file path and audio format are discarded, and only success
        // or the error is passed on.
        stopRecordAndSendAudioData(sessionId, dataChannel, userData, object : StopRecordCallback {
            override fun onSuccess(filePath: String?, codec: Int, sampleRate: Int, bitDepth: Int, extra: Int) {
                callback?.onSuccess()
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * Stops the detector only if recording is active, then closes any WAV writer and takes its
     * path. It always reports success with CODEC_WAV, the last original sample rate, 16 and 0, and
     * the path is null when nothing was saved. No signal is sent to the server and the sessionId
     * is only logged.
     */
    override fun stopRecordAndSendAudioData(
        sessionId: String,
        dataChannel: String?,
        userData: List<UserDataAttribute>?,
        callback: StopRecordCallback?
    ) {
        L.i(TAG, "stopRecordAndSendAudioData sessionId: $sessionId, dataChannel: $dataChannel")

        if (isRecording) {
            AudioDetectManager.getInstance().stopRecord()
            isRecording = false
        }

        // 关闭 WAV 文件并取得保存路径（未保存时为 null）
        val filePath: String? = wavFileUtils?.closeWavFile()
        wavFileUtils = null

        if (filePath != null) {
            L.i(TAG, "Recording stopped. File saved to: $filePath")
        } else {
            L.i(TAG, "Recording stopped. No file was saved.")
        }

        callback?.onSuccess(filePath, CODEC_WAV, originalSampleRate, 16, 0)
    }

    override fun unregisterRecordAmplitudesCallback() {
        // After this, handleAudioAmplitudes skips the native computation entirely.
        audioAmplitudesCallback = null
    }

    override fun unsetStreamListener() {
        L.i(TAG, "unsetStreamListener")
        streamListener = null
    }

    /**
     * Initializes the detector engine with the given parameters. A failure is posted as 39001 with
     * the engine's message, and a success is posted as onSuccess.
     */
    override fun initAudioRecorder(recordParams:RecordParams,callback: StreamResultCallback?) {
        AudioDetectManager.getInstance().initEngine(recordParams,object : AudioDetectManager.InitEngineCallback {
            override fun onInitFailed(error: String) {
                mainHandler.post {
                    callback?.onError(39001, error)
                }
            }

            override fun onInitSuccess() {
                mainHandler.post {
                    callback?.onSuccess()
                }
            }
        })
    }

    /**
     * Re-checks the connection, since this runs after the asynchronous token request. The session
     * is registered in sessionSolutionMap before the server answers, so events for it are accepted
     * right away. The attribute list is copied, which leaves the caller's list unmodified.
     */
    private fun createSession(
        sessionId: String,
        agentToken: String,
        bizCode: Int,
        bizTag: Long,
        sendDataIdsMap: Map<String, Int>,
        recvDataIdsMap: Map<String, Int>,
        fileDir: String,
        userDataAttributes: List<UserDataAttribute>?,
        callback: SessionCallback?
    ) {
        if (!isConnected()) {
            L.i(TAG, "Not connected")
            callback?.onError(39004, "Not connected")
            return
        }
        sessionSolutionMap.put(sessionId, solutionCode)
        val attributes = userDataAttributes?.toMutableList() ?: mutableListOf()
        var hasTtsOrder = false
        // If the caller did not supply an attribute of type 1004, the attribute built below is
        // appended; a caller-supplied one is kept as it is.
        for (attr in attributes) {
            if (attr.attributeType == 1004) {
                hasTtsOrder = true
                break
            }
        }
        if (!hasTtsOrder) {
            val defaultTtsConfig = UserDataAttribute(
                1004,
                6,
                "{\"tts.order.supports\": \"[{\\\"container\\\":\\\"pcm\\\",\\\"channels\\\":1,\\\"bitDepth\\\":\\\"16\\\",\\\"bitRate\\\":\\\"32000\\\",\\\"format\\\":\\\"mp3\\\",\\\"sampleRate\\\":16000}]\"}"
            )
            attributes.add(defaultTtsConfig)
        }

        streamManager.createSession( // 调用 SDK 创建逻辑会话
            mConnectInfo!!.username,
            sessionId,
            agentToken,
            bizCode,
            bizTag,
            sendDataIdsMap.values.toIntArray(),
            recvDataIdsMap.values.toIntArray(),
            fileDir,
            attributes,
            object : ThingStreamManager.SessionCompletion {
                // A nonzero code is routed to onError. On success the caller receives the channel
                // maps computed locally, not the dataId arrays the server returns. The listener
                // then gets session state 0, whereas a failure gives state 1 with the error code.
                override fun onResult(
                    sessionId: String,
                    errorCode: Int,
                    bizCode: Long,
                    sendDataIds: IntArray,
                    recvDataIds: IntArray
                ) {
                    if (errorCode != 0) {
                        onError(errorCode)
                        return
                    }
                    L.i(TAG, "Create session success: $sessionId")
                    mainHandler.post {
                        // A result with a zero errorCode is delivered as a success.
                        callback?.onSuccess(sessionId, sendDataIdsMap, recvDataIdsMap)
                        streamListener?.onSessionStateChanged(
                            sessionId, 0, 0
                        )
                    }
                }

                override fun onError(errorCode: Int) {
                    mainHandler.post {
                        callback?.onError(errorCode, "Create session failed")
                        streamListener?.onSessionStateChanged(
                            sessionId, 1, errorCode
                        )
                    }
                }
            })
    }

    /**
     * Wraps a local image path and attributes into a StreamImage, which takes the
     * compress-and-send path of sendImageData.
     */
    override fun sendImageData(
        sessionId: String,
        filePath: String,
        userDataAttributes: List<UserDataAttribute>?,
        callback: StreamResultCallback?
    ) {
        val streamImage = StreamImage().apply {
            this.filePath = filePath
            this.userDataAttributes = userDataAttributes
        }
        sendImageData(sessionId, streamImage, callback)
    }

    companion object {
        /**
         * Reason code passed on every client-initiated session close, in both closeSession and
         * destroy.
         */
        const val CLOSE_SESSION_BY_CLIENT = 601
        /**
         * Codec value reported by stopRecordAndSendAudioData for the recorded audio.
         */
        const val CODEC_WAV = -1000
        /**
         * Default channel names used when a payload leaves dataChannel null; each one must exist
         * as a key in the session's send map.
         */
        const val DATA_CHANNEL_AUDIO = "audio"
        const val DATA_CHANNEL_FILE = "file"
        const val DATA_CHANNEL_IMAGE = "image"
        const val DATA_CHANNEL_TEXT = "text"
        const val DATA_CHANNEL_VIDEO = "video"
        const val DATA_CODE_AUDIO = "audio"
        /**
         * Default event-id prefix; generateEventId adds "_android" only when a different prefix is
         * given.
         */
        private const val EVENT_PREFIX = "android_event"
        private const val TAG = "ai_stream_ThingAiStreamManager" // 定义日志标签

        @JvmStatic
        fun newInstance(): IThingAiStream {
            // Each new instance is handed to ClearResourceHelper before it is returned, which is
            // the only way to create one.
            val stream = ThingAiStream()
            ClearResourceHelper.addAiStream(stream)
            return stream
        }
    }
}
