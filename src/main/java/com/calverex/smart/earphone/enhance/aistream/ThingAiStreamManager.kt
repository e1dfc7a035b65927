/*
 * Routes AI stream traffic for earbud and phone audio through one shared ThingAiStream instance,
 * keeping a per-audio-tag pool of SDK sessions so that work for the same recordId can reuse an
 * open session. A task calls startSessionAndEventForTask, which connects the device through
 * ensureDeviceReady, takes or creates a session in acquireSession (requesting and caching an agent
 * token per recordId) and then starts an event. The resulting OperationContext is stored by
 * session id. A single multiplexing listener registered on the SDK looks up that OperationContext
 * to forward events, text and audio to the task's own listener, and an END event hands the session
 * back to the pool or closes it. Closing, releasing and eviction are launched on a single-thread
 * coroutine scope, and each context's poolMutex guards its in-use map and idle lists.
 */
package com.calverex.smart.earphone.enhance.aistream

import android.util.Log
import com.calverex.sdk.aistream.EventStartCallback
import com.calverex.sdk.aistream.StreamResultCallback
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.sdk.aistream.ThingAiStreamListener
import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo
import com.calverex.sdk.aistream.business.AgentTokenRequestParams
import com.calverex.sdk.aistream.helper.EventStartOptions
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import com.calverex.smart.android.aistream.data.UserDataAttribute
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.earphone.enhance.asr.AsrExt
import com.calverex.smart.earphone.enhance.asr.bean.ManagerContext
import com.calverex.smart.earphone.enhance.business.AgentBusiness
import com.calverex.smart.earphone.enhance.output.AudioOutputBufferFactory
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/**
 * Process-wide singleton. A session id leads to its audio tag through tagBySessionId, the tag
 * leads to its EarbudStreamContext, and the session id also leads to the running operation through
 * operationsBySessionId.
 */
object ThingAiStreamManager {
    /**
     * One EarbudStreamContext per audio tag; ensureDeviceReady replaces the entry when a different
     * deviceId arrives for the same tag.
     */
    private val contextsByTag = ConcurrentHashMap<Int, EarbudStreamContext>()
    /**
     * Reverse index from session id to audio tag; releaseSession and closeSessionInternal need it
     * to find the owning context, and a session without an entry is treated as already closed.
     */
    private val tagBySessionId = ConcurrentHashMap<String, Int>()
    internal val recordIdsBySession = ConcurrentHashMap<String, String>()
    /**
     * Holds only sessions with an event in progress. Entries are added in
     * startSessionAndEventForTask and removed on END, on a failed event start, or when the session
     * is closed. Every incoming SDK callback is routed through this map.
     */
    private val operationsBySessionId = ConcurrentHashMap<String, OperationContext>()
    /**
     * Set to true on the first ensureDeviceReady call and only decides a log line there; the
     * listener itself is set on every call.
     */
    private val listenerRegistered = AtomicBoolean(false)
    /**
     * Session ids that gracefulDestroy asked to stop; when their END event or a failed
     * sendEventEnd arrives, they are closed instead of returned to the pool.
     */
    private val pendingEndSessions: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /**
     * Created lazily by ensureAiStreamCreated and cleared by destroyAiStream; SDK calls go through
     * ?. and are skipped while it is null.
     */
    private var aiStream: ThingAiStream? = null
    // 使用单线程执行器，串行化关键操作
    private val scope = CoroutineScope(
        Executors.newSingleThreadExecutor(::newThread).asCoroutineDispatcher()
    )
    /**
     * Agent tokens per recordId; requestAgentTokenForOperation returns an entry from here before
     * making any request, and acquireSession uses it to update the agent when the configuration
     * changes.
     */
    internal val tokenInfoByRecordId = ConcurrentHashMap<String, ThingAgentTokenInfo>()
    /**
     * Last ManagerContext known per recordId; acquireSession compares the new context against it
     * to decide whether the agent must be updated, and overwrites it only after a successful
     * update.
     */
    internal val managerContextByRecordId = ConcurrentHashMap<String, ManagerContext>()

    internal var tokenCallback: TokenCallback? = null
    private var stateCallback: AiStreamStateCallback? = null
    /**
     * Error code of the previous connection-state change; onConnectStateChanged reads it before
     * overwriting it, and destroyAiStream resets it to 0.
     */
    var lastErrorCode: Int = 0

    /**
     * Looked up once when the object is initialised; if the service is missing, getOwnerId yields
     * an empty string and no token can be requested.
     */
    private val relationService = MicroContext.getService(AbsRelationService::class.java.name) as AbsRelationService?

    private val multiplexingListener = object : ThingAiStreamListener {
        // 连接状态变化时，若上次错误码为 31001 且仍处于连接状态，则关闭各设备上下文中的会话
        override fun onConnectStateChanged(connectionId: String, state: Int, errorCode: Int) {
            // The check uses the code saved from the previous callback, so sessions are closed on
            // the change that follows a 31001 while the SDK reports connected; the new code is
            // saved only after the loop.
            Logger.d("earphone_enhance_ThingAiStreamManager", "[MultiplexListener] onConnectStateChanged: connectionId=$connectionId, state=$state, code=$errorCode")
            // stateCallback receives every connection change before any session cleanup is
            // scheduled.
            stateCallback?.onStateUpdate(state, errorCode)
            for (context in contextsByTag.values) {
                if (aiStream?.isConnected() == true && lastErrorCode == 31001) {
                    // Each context is cleaned in a launch on the manager scope, so the close calls
                    // run on its single thread rather than on the SDK callback thread.
                    scope.launch {
                        invalidateAndCloseSessionsForContext(context, errorCode)
                    }
                }
            }
            lastErrorCode = errorCode
        }

        override fun onSessionStateChanged(clientSessionId: String, state: Int, errorCode: Int) {
            Logger.d("earphone_enhance_ThingAiStreamManager", "[MultiplexListener] onSessionStateChanged: sessionId=$clientSessionId, state=$state, code=$errorCode")
            // Every session state change is reported to stateCallback through onStateFailure,
            // whatever the state value.
            stateCallback?.onStateFailure(state, errorCode)

            // 根据 sessionId 查找到具体的任务监听器并传递事件
            operationsBySessionId[clientSessionId]?.taskListener?.onSessionStateChanged(clientSessionId, state, errorCode)
            // 根据会话状态决定是否永久销毁：状态 1、2、3 时应永久移除。
            when (state) {
                // Other states only reach the listeners. For 1, 2 and 3 the session is closed with
                // byError=true, which also sends the task a (2, 10001) state change if its
                // operation is still registered at that point.
                1, 2, 3 -> {
                    Logger.w("earphone_enhance_ThingAiStreamManager", "Session ${clientSessionId} state became ${state}. Removing permanently.")
                    // 使用协程来安全地执行异步的关闭操作
                    scope.launch {
                        closeSessionInternal(clientSessionId, true, null)
                    }
                }
            }
        }

        override fun onEventReceived(event: StreamEvent) {
            // 使用 sessionID 路由事件
            val clientSessionId = event.sessionID
            // Events without a session id cannot be routed and are dropped.
            if (clientSessionId.isNullOrBlank()) return
            // 查找操作上下文
            val opCtx = operationsBySessionId[clientSessionId]
            if (opCtx == null) {
                Logger.w("earphone_enhance_ThingAiStreamManager", "No active op for clientSessionId: '$clientSessionId' in onEventReceived.")
                return
            }
            // 收到 END 事件时回收会话资源
            if (event.eventType == 2) {
                // The operation is removed before the task is told, so any later event or a second
                // END for this session finds no operation and is ignored; the local opCtx still
                // carries this event to the task.
                operationsBySessionId.remove(opCtx.clientSessionId)
                // 处于优雅销毁中的会话直接关闭
                if (pendingEndSessions.remove(opCtx.clientSessionId)) {
                    Logger.d("earphone_enhance_ThingAiStreamManager", "[Graceful Destroy] END event received for pending session '${opCtx.clientSessionId}'. Closing it now.")
                    // Closing with byError=false means the task gets no forced-closure state
                    // change for a session it is ending itself.
                    scope.launch {
                        closeSessionInternal(opCtx.clientSessionId, false, null)
                    }
                } else {
                    // 否则归还到会话池
                    Logger.i("earphone_enhance_ThingAiStreamManager", "END event for session '${opCtx.clientSessionId}'. Releasing session to pool for recordId: ${opCtx.recordId}")
                    // releaseSession runs later on the scope; until then the session stays in
                    // sessionsInUse, and acquireSession only takes from the idle lists, so it
                    // cannot be handed out early.
                    scope.launch {
                        releaseSession(opCtx.clientSessionId, opCtx.clientEventId, opCtx.recordId)
                    }
                }
            }
            // 将此事件转发给对应的任务监听器
            opCtx.taskListener.onEventReceived(event)
        }

        override fun onTextReceived(data: StreamText) {
            // A text frame may name several sessions; it is handed to each one that still has an
            // operation, so sessions without a running event miss it.
            val sessionIdList = data.sessionIdList
            val hasSessionContext = !sessionIdList.isNullOrEmpty()
            Logger.i("earphone_enhance_ThingAiStreamManager", "[MultiplexListener] onTextReceived. Has sessionIdList: $hasSessionContext")
            // 按 sessionIdList 路由到对应的任务
            sessionIdList?.forEach {
                operationsBySessionId[it]?.taskListener?.onTextReceived(data)
            }
        }

        override fun onAudioReceived(data: StreamAudio) {
            // Audio is routed like text and is dropped when sessionIdList is null.
            data.sessionIdList?.forEach {
                operationsBySessionId[it]?.taskListener?.onAudioReceived(data)
            }
        }

        override fun onVideoReceived(data: StreamVideo) {
            // Video, image and file frames are only logged and reach no task listener.
            Logger.i("earphone_enhance_ThingAiStreamManager", "[MultiplexListener] onVideoReceived: $data")
        }

        override fun onImageReceived(data: StreamImage) {
            Logger.i("earphone_enhance_ThingAiStreamManager", "[MultiplexListener] onImageReceived: $data")
        }

        override fun onFileReceived(data: StreamFile) {
            Logger.i("earphone_enhance_ThingAiStreamManager", "[MultiplexListener] onFileReceived: $data")
        }
    }

    // 已在外部锁内调用
    private suspend fun evictOldestIdleSession(context: EarbudStreamContext): Boolean {
        // Called from acquireSession with poolMutex held. An idle entry is removed from its list
        // at once, so the pool count drops immediately, while the tag removal and SDK close run
        // later on the scope. Returns true when a session was chosen, not when it has been closed.
        L.i("earphone_enhance_ThingAiStreamManager", "[Pool Eviction] Evicting the oldest idle session")
        var oldestSession: SessionPoolEntry? = null
        var oldestSessionList: LinkedList<SessionPoolEntry>? = null

        // Each per-recordId list receives released sessions at its tail, so its head has been idle
        // longest; comparing only the heads finds the oldest idle session overall. Example: heads
        // with lastUsedTimestamp 100 and 80 pick the 80 entry.
        for (list in context.sessionPoolByRecordId.values) {
            val firstIdle = list.firstOrNull()
            if (firstIdle != null) {
                if (oldestSession == null || firstIdle.lastUsedTimestamp < oldestSession.lastUsedTimestamp) {
                    oldestSession = firstIdle
                    oldestSessionList = list
                }
            }
        }

        // Priority 1: Evict the oldest IDLE session
        if (oldestSession != null) {
            Logger.w("earphone_enhance_ThingAiStreamManager","[Pool Eviction] Evicting oldest IDLE session ${oldestSession.clientSessionId}")
            oldestSessionList?.remove(oldestSession)
            val idleSessionId = oldestSession.clientSessionId
            scope.launch {
                tagBySessionId.remove(idleSessionId)
                aiStream?.closeSession(idleSessionId, object : StreamResultCallback {
                    override fun onSuccess() {
                    }

                    // A failed close is only logged; the entry has already left the pool.
                    override fun onError(errorCode: Int, msg: String) {
                        Logger.e("earphone_enhance_ThingAiStreamManager", "[Pool Eviction] closeSession failed for $idleSessionId, code: $errorCode, msg: $msg")
                    }
                })
            }
            return true
        }
        // Priority 2: If NO idle sessions exist, forcibly evict the oldest IN-USE session.
        // This is a fallback to prevent getting stuck.

        L.e("earphone_enhance_ThingAiStreamManager","[Pool Eviction] No idle sessions found. Skipping eviction. try Forced expulsion" )
        // Fallback when every idle list is empty: the in-use session with the smallest
        // lastUsedTimestamp is closed with byError=true, which notifies its task.
        val oldestInUseSession = context.sessionsInUse.values.minByOrNull { it.lastUsedTimestamp }

        if (oldestInUseSession != null) {
             Logger.w("earphone_enhance_ThingAiStreamManager","[Pool Eviction] No idle sessions. Evicting oldest IN-USE session ${oldestInUseSession.clientSessionId}")
             scope.launch {
                 // closeSessionInternal takes poolMutex, which the caller still holds and which is
                 // not reentrant, so it is launched and runs once acquireSession releases the
                 // lock.
                 closeSessionInternal(oldestInUseSession.clientSessionId, true, null)
             }
             return true
        }
        Logger.e("earphone_enhance_ThingAiStreamManager","[Pool Eviction] Pool is full, but no idle OR in-use session found to evict! This indicates a state inconsistency.")
        return false // This should ideally not happen
    }

    private fun getOwnerId(): String {
        // The current home id serves as owner; an empty result makes requestAgentTokenForOperation
        // and the agent update in acquireSession give up.
        return relationService?.getCurrentHomeId()?.toString() ?: ""
    }

    /**
     * Stops every running event and leaves closing those sessions to END handling; idle pooled
     * sessions are not touched here. onComplete runs when the launched loop finishes, which can be
     * before the sessions are actually closed.
     */
    fun gracefulDestroy(onComplete: (() -> Unit)? = null) {
        Logger.i("earphone_enhance_ThingAiStreamManager", "Starting graceful destroy process...")

        // A cancelled scope would never run the job, so the callback is invoked directly.
        if (!scope.isActive) {
            Logger.w("earphone_enhance_ThingAiStreamManager", "Manager scope is already inactive. Cannot perform graceful destroy.")
            onComplete?.invoke()
            return
        }

        val job = scope.launch {
            // 只对当前活跃的任务发起停止请求，后续清理由 onEventReceived 里的 END 事件驱动。
            for (sessionId in operationsBySessionId.keys.toList()) { // 使用 toList() 创建快照以安全迭代
                val opCtx = operationsBySessionId[sessionId] ?: continue
                // The id is marked before the stop request, so the END handler, or the error
                // fallback in gracefullyStopEventAndReleaseSession, sees it and closes the session
                // instead of pooling it.
                pendingEndSessions.add(sessionId)
                // Passing a null callback selects the internal fallback that closes the session
                // when sendEventEnd fails.
                gracefullyStopEventAndReleaseSession(sessionId, opCtx.clientEventId, null)
            }
        }
        // invokeOnCompletion also fires when the job is cancelled, so onComplete is called in
        // either case.
        job.invokeOnCompletion { onComplete?.invoke() }
    }

    /**
     * Asks the SDK to end the session's current event; the session itself is recycled later by the
     * END handler. A missing operation counts as already stopped and reports success.
     */
    fun gracefullyStopEventAndReleaseSession(clientSessionId: String?, clientEventId: String?,  externalEventCallback : StreamResultCallback?) {
        val opContext = clientSessionId?.let { operationsBySessionId[it] }
        if (opContext == null ) {
            Logger.w("earphone_enhance_ThingAiStreamManager", "gracefullyStopEvent: Operation for SID ${clientSessionId} already stopped or not found. Ignoring redundant call.")
            externalEventCallback?.onSuccess()
            return
        }

        // Reached with a registered operation but no event id, as when sendEventStart has not yet
        // stored one. The operation is dropped and the session goes back to the pool right away.
        if (clientSessionId.isNullOrEmpty() || clientEventId.isNullOrBlank() ) {
            val errorString = "gracefullyStopEvent: Invalid parameters or state. SID: $clientSessionId, EID: $clientEventId, but expected EID: ${opContext.clientEventId}"
            Logger.e("earphone_enhance_ThingAiStreamManager", errorString)
            externalEventCallback?.onError(-1, errorString)
            // 即使出错也要清理
            operationsBySessionId.remove(clientSessionId)
            // The release uses the ids stored in the operation, not the arguments.
            scope.launch { releaseSession(opContext.clientSessionId, opContext.clientEventId, opContext.recordId) }
            return
        }


        // On success, cleanup is left to the END event handled in onEventReceived. On failure, the
        // fallback callback closes a session that is pending a graceful destroy.
        sendEventEnd(clientSessionId, clientEventId, externalEventCallback ?: object : StreamResultCallback {
            override fun onSuccess() {
                // 主要逻辑已在 onEventReceived 中处理
            }

            override fun onError(errorCode: Int, msg: String) {
                // Only sessions marked by gracefulDestroy are closed here; for any other failed
                // stop the operation stays registered.
                if (pendingEndSessions.remove(opContext.clientSessionId)) {
                    scope.launch { closeSessionInternal(opContext.clientSessionId, false, null) }
                }
            }
        })
    }

    /**
     * Creates the shared SDK instance on first use and keeps it until destroyAiStream clears it.
     */
    fun ensureAiStreamCreated(context: EarbudStreamContext) {
        if (aiStream == null) {
            aiStream = ThingAiStream.newInstance() as ThingAiStream
        }
    }

    /**
     * Returns true once the device behind audioTag has a live connection, connecting if needed.
     * The listener is set on every call, so an instance recreated after destroyAiStream also gets
     * it.
     */
    suspend fun ensureDeviceReady(deviceId: String, audioTag: Int): Boolean {
        if (!listenerRegistered.getAndSet(true)) {
            Logger.e("earphone_enhance_ThingAiStreamManager", "Global multiplexing listener has been set up for the first time.")
        }
        // getOrPut keeps an existing context even if it was built for another deviceId; the check
        // below catches that case.
        val encryptListener = contextsByTag.getOrPut(audioTag) { EarbudStreamContext(deviceId, audioTag) }
        ensureAiStreamCreated(encryptListener)
        aiStream?.setStreamListener(multiplexingListener)

        // 检查 deviceId 是否与之前的不一致
        if (encryptListener.deviceId != deviceId) {
            // The old context's sessions are closed first, then a fresh context replaces it and
            // the call repeats. On the second pass the ids match, so it recurses at most once.
            Logger.w("earphone_enhance_ThingAiStreamManager", "Device ID for tag $audioTag has changed from ${encryptListener.deviceId} to $deviceId. Re-initializing context.")
            // 清理旧的上下文
            invalidateAndCloseSessionsForContext(encryptListener, 0)
            // 创建新的上下文并替换
            val newContext = EarbudStreamContext(deviceId, audioTag)
            contextsByTag[audioTag] = newContext
            return ensureDeviceReady(deviceId, audioTag)
        }

        L.i("earphone_enhance_ThingAiStreamManager", "Device $deviceId is ready for tag $audioTag")

        // An earbud counts as ready when isConnected(1, deviceId) is true; for the PHONE id,
        // isConnected(2) is also accepted.
        if (aiStream?.isConnected(1, encryptListener.deviceId) == true) {
            return true
        }
        if (encryptListener.deviceId == "PHONE" && aiStream?.isConnected(2) == true) {
            return true
        }
        // Otherwise connects, suspending until the connect callback resumes with the result.
        return connectDevice(encryptListener)
    }

    private suspend fun invalidateAndCloseSessionsForContext(encryptListener: EarbudStreamContext, errorCode: Int) {
        // Sessions are closed with byError=false, so tasks are not sent the forced-closure state
        // change from here.
        val sessionsToClose = mutableListOf<String>()
        // Session ids are copied under the lock, and each one is closed afterwards through
        // closeSessionInternal. closeSessionInternal takes the same mutex, so it cannot run while this
        // lock is held.
        encryptListener.poolMutex.withLock {
            sessionsToClose.addAll(encryptListener.sessionsInUse.keys)
            encryptListener.sessionPoolByRecordId.values.forEach { list -> sessionsToClose.addAll(list.map { it.clientSessionId }) }
        }
        // 关闭所有相关会话
        sessionsToClose.distinct().forEach {
            // distinct() drops ids that appear both in use and in an idle list, so each session is
            // closed once.
            Logger.w("earphone_enhance_ThingAiStreamManager", "Device ${encryptListener.deviceId} disconnected. Closing session $it due to connection loss.")
            closeSessionInternal(it, false, null)
        }
    }

    /**
     * Closes every session of every device context, in use or pooled (billing has ended).
     */
    fun closeAllSessions() {
        // Each context is cleaned in its own launch on the single-thread scope, so this returns
        // before any session is closed.
        for (context in contextsByTag.values) {
            scope.launch { invalidateAndCloseSessionsForContext(context, 0) }
        }
    }

    /**
     * Thread factory for the single executor; gives its only thread a fixed name.
     */
    private fun newThread(r: Runnable) = Thread(r, "ThingAiStreamManager")

    // 预热会话：提前创建会话放入池中，正式开启时复用。
    suspend fun preRequestToken(managerContext: ManagerContext, reuseDataChannel: Boolean = false, callback: IResultCallback) {
        val deviceId = managerContext.deviceId
        val audioTag = managerContext.audioTag

        // If the device is not ready, the callback gets an error and the function returns.
        if (!ensureDeviceReady(deviceId, audioTag)) {
            Logger.e("earphone_enhance_ThingAiStreamManager", "pre ensureDeviceReady error")
            callback.onError("-1", "Device $deviceId not ready")
            return
        }
        // The token goes through the per-recordId cache first, so warming up a recordId that
        // already has a token reuses it.
        var tokenInfo = requestAgentTokenForOperation(managerContext)
        if(tokenInfo==null){
            callback.onError("10001","token create error")
            return
        }
        // 从传入的 ManagerContext 中提取 recordId
        val recordId = managerContext.ext["recordId"]
        val sdkUserDataAttributes = listOf(AudioOutputBufferFactory.buildUserDataAttribute(managerContext.audioFormat))
        // The session is created with bizTag 0. The callback reports success once a token exists,
        // whether or not session creation returned an id.
        val sessionId = createSdkSessionInternal(0,tokenInfo, sdkUserDataAttributes, reuseDataChannel)
        callback.onSuccess()
        if (sessionId!= null) {
            val newEntry = SessionPoolEntry(
                clientSessionId = sessionId,
                recordId = recordId?:"",
                agentTokenInfo = tokenInfo,
                deviceId = managerContext.deviceId,
                isInUse = true // 表示正在被使用
            )
            // 根据其所属的 recordId 将新会话放入池中
         var   tag =  managerContext.audioTag
          val  context = contextsByTag.getOrPut(tag) { EarbudStreamContext(managerContext.deviceId, tag) }
            val list = context.sessionPoolByRecordId.getOrPut(recordId?:"") { LinkedList() }
            // Appended at the tail like a released session, so eviction, which inspects list
            // heads, reaches older entries first; the tagBySessionId entry lets later release and
            // close calls find this context.
            list.addLast(newEntry)
            tagBySessionId[sessionId] = tag

            Logger.i("earphone_enhance_ThingAiStreamManager", "pre [Pool] New session created for recordId: $recordId ---> sessionId: $sessionId")
        } else {
            Logger.e("earphone_enhance_ThingAiStreamManager", "pre Failed to create new SDK session.")
        }
    }

    private suspend fun releaseSession(clientSessionId: String, clientEventId: String?, recordId: String) {
        // An unknown tag or context means the session was already closed; nothing is returned to
        // the pool.
        val tag = tagBySessionId[clientSessionId] ?: return
        val context = contextsByTag[tag] ?: return
        context.poolMutex.withLock {
            // 从活动会话列表中移除
            context.sessionsInUse.remove(clientSessionId)?.let { returnedSession ->
                // 核心校验：检查归还的会话的 recordId 是否与传入的 recordId 匹配
                if (returnedSession.recordId != recordId) {
                    Logger.e("earphone_enhance_ThingAiStreamManager", "FATAL: Releasing session with mismatched recordId! Session's recordId=${returnedSession.recordId}, expected=$recordId. Closing session to prevent corruption.")
                    // 为防止错误状态被复用，直接关闭会话而不是回收到池中
                    scope.launch { closeSessionInternal(clientSessionId, true, null) }
                    // Returning from withLock releases the mutex before the launched close tries
                    // to take it.
                    return@withLock
                } else {
                    // 更新会话的可用状态
                    returnedSession.isInUse = false
                    returnedSession.associatedClientEventId = null
                    // The fresh timestamp goes with placing the entry at the tail, keeping each
                    // list ordered oldest-first for evictOldestIdleSession.
                    returnedSession.lastUsedTimestamp = System.currentTimeMillis()

                    // 直接用 recordId 将其归还到池的尾部
                    context.sessionPoolByRecordId.getOrPut(recordId) { LinkedList() }.addLast(returnedSession)
                    Logger.i("earphone_enhance_ThingAiStreamManager", "[Pool] Session ${returnedSession.clientSessionId} released to pool for recordId: $recordId. Pool size for this recordId: ${context.sessionPoolByRecordId[recordId]?.size}")
                }
            }
            // The remaining in-use sessions are only logged.
            context.sessionsInUse.forEach {
                Logger.i("earphone_enhance_ThingAiStreamManager", "[Pool] sessionsInUse Session ${it.value.clientSessionId} in use for recordId: ${it.value.recordId}  createTime: ${it.value.creationTimestamp}  lastUsedTime: ${it.value.lastUsedTimestamp}")
            }
        }
    }

    /**
     * Returns the cached token for the recordId when present, otherwise suspends on
     * requestAgentToken until RequestAgentTokenResultListener resumes it. isPre only prefixes log
     * lines here and is passed on to that listener.
     */
    private suspend fun requestAgentTokenForOperation(managerContext: ManagerContext, isPre: Boolean = false): ThingAgentTokenInfo? {
        val logTag = if(isPre) "pre" else ""
        // 数据获取与校验
        val recordId = managerContext.ext["recordId"]?.toString()
         val  ownerId = getOwnerId()
         // The owner check runs before the cache lookup, so even a cached token is not returned
         // without a home id.
         if (ownerId.isBlank()) {
             Logger.e("earphone_enhance_ThingAiStreamManager", "$logTag Cannot request token: ownerId is blank for device ${managerContext.deviceId}")
             return null
         }
         val aiSolutionCode = managerContext.agentId

          Logger.i("earphone_enhance_ThingAiStreamManager", "$logTag Requesting token for dev ${managerContext.deviceId} (tag ${managerContext.audioTag}) agentId:${managerContext.agentId} with solution code: $aiSolutionCode")

          val extParams = buildExtParams(managerContext)
          Logger.d("earphone_enhance_ThingAiStreamManager", "$logTag requestId: ${managerContext.requestId}, Extended params: $extParams")

          // 缓存查找
          if(!recordId.isNullOrEmpty()) {
              val cachedTokenInfo = tokenInfoByRecordId[recordId]
              if (cachedTokenInfo != null) {
                  Logger.d("earphone_enhance_ThingAiStreamManager", "$logTag Token cache hit for recordId: $recordId. Reusing cached token.")
                  return cachedTokenInfo
              }
          }

        // 创建新Token
        Logger.i("earphone_enhance_ThingAiStreamManager", "$logTag Token cache miss for recordId: $recordId. Requesting new token.")

        // ownerId, the agentId as solution code and the ext params go into a request for the fixed
        // token-create API.
        val requestParams = buildAgentTokenRequest(ownerId, aiSolutionCode, extParams)

        // 发起请求
        return suspendCancellableCoroutine { continuation ->
            aiStream?.requestAgentToken(requestParams, RequestAgentTokenResultListener(continuation, logTag, managerContext, isPre, recordId))
        }
    }

    /**
     * Bridges AgentBusiness.updateEndpoint to a suspend call; a null or false result from the
     * listener both become false.
     */
    private suspend fun  updateAgent(ownerId: String, p: Map<String, String>): Boolean = suspendCancellableCoroutine<Boolean?> { continuation ->
        Logger.d("earphone_enhance_ThingAiStreamManager", "start updateAgent")
        AgentBusiness().updateEndpoint(ownerId, p, UpdateAgentResultListener(continuation))
    } == true

    private suspend fun acquireSession(managerContext: ManagerContext, audioTag: Int, deviceId: String, bizTag: Long, userDataAttributes: List<UserDataAttribute>?, reuseDataChannel: Boolean): SessionPoolEntry? {
        // Returns a session marked in use for this recordId, reusing its longest-idle session or
        // creating a new one. It returns null when the context, recordId, capacity, token or SDK
        // session is missing.
        val context = contextsByTag[audioTag] ?: return null
        // 直接从传入的 managerContext 获取 recordId
        val recordId = managerContext.ext["recordId"]?.toString()
        if (recordId.isNullOrEmpty()) {
            Logger.e("earphone_enhance_ThingAiStreamManager", "acquireSession failed: recordId is missing.")
            return null
        }
        Logger.d("earphone_enhance_ThingAiStreamManager", "[Pool] session pool query (${context.sessionsInUse.size + context.sessionPoolByRecordId.values.sumOf { it.size }}/19).")
        return context.poolMutex.withLock {
            // 配置变化时用已缓存的 token 更新 agent
            val lastContext = managerContextByRecordId[recordId]
            val lastTokenInfo = tokenInfoByRecordId[recordId]
          // The agent is updated only when both a previous context and a cached token exist and
          // hasConfigChanged reports a difference. The new context is stored only if the update
          // succeeds, so a failed update is attempted again on the next acquire.
          if (lastContext!=null&& lastTokenInfo!=null) {
              if (with(AsrExt) { lastContext.hasConfigChanged(managerContext) }) {
                  val p = buildExtParams(managerContext).toMutableMap()
                  // The cached agentToken is added to the same params a token request would use,
                  // so the update carries the token already held for this recordId.
                  p["agentToken"] = lastTokenInfo.agentToken
                  val ownerId = getOwnerId()
                  if (!ownerId.isBlank()) {
                      val result = updateAgent(ownerId, p)
                      if (result) {
                          managerContextByRecordId[recordId] = managerContext
                          Logger.d("earphone_enhance_ThingAiStreamManager", "end updateAgent")
                      }
                  }
              }
          }
            // 从有序的 Pool 获取该 recordId 的空闲会话
            val sessionList = context.sessionPoolByRecordId[recordId]
            if (sessionList != null && sessionList.isNotEmpty()) {
                // removeFirst takes the longest-idle session for this recordId, matching the
                // head-is-oldest order kept by releaseSession.
                val session = sessionList.removeFirst()
                session.isInUse = true
                session.lastUsedTimestamp = System.currentTimeMillis()
                context.sessionsInUse[session.clientSessionId] = session
                Logger.i("earphone_enhance_ThingAiStreamManager", "[Pool] Reusing session ${session.clientSessionId} for recordId: $recordId")
                return session
            }

            Logger.i("earphone_enhance_ThingAiStreamManager","[Pool] sessionsInUse size: ${context.sessionsInUse.size}, sessionPoolByRecordId size: ${context.sessionPoolByRecordId.size}")
            // 检查总容量并可能进行逐出
            val totalSize = context.sessionsInUse.size + context.sessionPoolByRecordId.values.sumOf { it.size }
            if (totalSize >= 19) {
                Logger.w("earphone_enhance_ThingAiStreamManager","[Pool] Total session pool is full ($totalSize/19). Attempting to evict oldest idle session.")
                if (!evictOldestIdleSession(context)) {
                    Logger.e("earphone_enhance_ThingAiStreamManager","[Pool] Eviction failed. Cannot create new session.")
                    return null // 逐出失败，无法创建新会话
                }
            }

            Logger.i("earphone_enhance_ThingAiStreamManager","[Pool] No idle session for recordId '$recordId', creating new.")

            // The token and the new session are requested while the mutex is held, so other
            // acquire, release and close calls on this context wait for them.
            val tokenInfo = requestAgentTokenForOperation(managerContext) ?: return null
            // 创建新会话
            val sessionId = createSdkSessionInternal(bizTag, tokenInfo, userDataAttributes, reuseDataChannel)
            if (sessionId != null) {
                val newEntry = SessionPoolEntry(
                    clientSessionId = sessionId,
                    recordId = recordId,
                    agentTokenInfo = tokenInfo,
                    deviceId = deviceId,
                    isInUse = true // 表示正在被使用
                )
                // 将新会话注册为使用中
                context.sessionsInUse[sessionId] = newEntry
                // The new entry goes straight into sessionsInUse; it joins an idle list only when
                // releaseSession returns it.
                tagBySessionId[sessionId] = audioTag

                Logger.i("earphone_enhance_ThingAiStreamManager", "[Pool] New session created for recordId: $recordId ---> sessionId: $sessionId")
                newEntry
            } else {
                Logger.e("earphone_enhance_ThingAiStreamManager", "Failed to create new SDK session.")
                null
            }
        }
    }

    /**
     * Builds the params for token requests and agent updates. Example: needTranslate true,
     * ttsDisable false, deviceId PHONE, original en, target fr, autoRecognize true gives
     * source=app, workflow=asr-llm-tts, lang=en,fr, ttsLang=en,fr and streamVersion=2.0, with no
     * devId.
     */
    private  fun buildExtParams(managerContext: ManagerContext):  Map<String, String> {
        // parseBoolean treats null, or any text other than a case-insensitive true, as false.
        val needTranslate = java.lang.Boolean.parseBoolean(managerContext.ext["needTranslate"]?.toString())
        // 根据 needTranslate 和 ttsDisable 动态构建 workflow
        val workflow= if (needTranslate) {
            if (managerContext.ttsDisable) "asr-llm" else "asr-llm-tts"
        } else {
            "asr"
        }
        Logger.d("earphone_enhance_ThingAiStreamManager", "needTranslate: $needTranslate, ttsDisable: ${managerContext.ttsDisable}, workflow: $workflow")


        // 构造参数 (key-value 对): source, devId, workflow, key
        val source = if (managerContext.deviceId=="PHONE") "app" else "device"
        return buildMap {
            put("source", source)
            if (managerContext.deviceId != "PHONE") {
                put("devId", managerContext.deviceId)
            }
            put("workflow", workflow)
            // A missing value gives an empty string, so "key" is then left out of the map.
            val recordId = managerContext.ext["recordId"]?.toString() ?: ""
            if(recordId.isNotEmpty()){
                put("key", recordId)
            }
            // Empty language strings count as absent.
            val targetLang = managerContext.targetLanguage.ifEmpty { null }
            if (targetLang != null) {
                // Both branches below put ttsLang again whenever a target exists, so its final
                // value is decided there.
                put("ttsLang", targetLang)
            }

            val originalLang = managerContext.originalLanguage.ifEmpty { null }
            // With autoRecognize, both keys carry the pair original,target when both exist;
            // without it, each key holds its own single language.
            if (managerContext.autoRecognize) {
                if (originalLang != null) {
                    put("lang", if (targetLang != null) "$originalLang,$targetLang" else originalLang)
                }
                if (targetLang != null) {
                    put("ttsLang", if (originalLang != null) "$originalLang,$targetLang" else targetLang)
                }
            } else {
                if (originalLang != null) {
                    put("lang", originalLang)
                }
                if (targetLang != null) {
                    put("ttsLang", targetLang)
                }
            }
            put("streamVersion", "2.0")
        }
    }

    private fun buildAgentTokenRequest(ownerId: String, aiSolutionCode: String, p: Map<String, String>): AgentTokenRequestParams {
        return AgentTokenRequestParams.Builder()
            .ownerId(ownerId)
            .api("m.wearable.agent.token.create")
            .apiVersion("1.0")
            .aiSolutionCode(aiSolutionCode)
            .addExtParams(p)
            .build()
    }

    /**
     * Removes every trace of a session (operation, tag, in-use or idle entry) and then asks the
     * SDK to close it. A second call for the same id finds no tag and reports success without
     * calling the SDK.
     */
    internal suspend fun closeSessionInternal(clientSessionId: String, byError: Boolean, externalEventCallback: StreamResultCallback?) {
        Logger.e("earphone_enhance_ThingAiStreamManager", "closeSessionInternal called for $clientSessionId")

        // 优先移除并获取操作上下文
        val opCtx = operationsBySessionId.remove(clientSessionId)
        // With the tag gone, a releaseSession that runs afterwards finds no tag and cannot put the
        // session back into a pool.
        val tag = tagBySessionId.remove(clientSessionId)

        // 根据 tag 获取所属连接上下文，没有则认为其早已关闭
        val context = tag?.let { contextsByTag[it] }
        if (context == null) {
            if (!byError) Logger.w("earphone_enhance_ThingAiStreamManager", "closeSessionInternal: Session $clientSessionId has no context.")
            externalEventCallback?.onSuccess()
            return
        }

        // 从池中移除
        var sessionEntry: SessionPoolEntry? = null
        // Only the pool lookup needs the mutex; the SDK close below runs outside it.
        context.poolMutex.withLock {
            sessionEntry = context.sessionsInUse.remove(clientSessionId)
            if (sessionEntry == null) {
                context.sessionPoolByRecordId.values.forEach { list ->
                    val found = list.find { it.clientSessionId == clientSessionId }
                    if (found != null) {
                        sessionEntry = found
                        list.remove(found)
                        return@forEach
                    }
                }
            }
        }

        // A tagged session with no pool entry, as after an idle eviction whose tag removal has not
        // run yet, is reported as closed without calling the SDK.
        if (sessionEntry == null) {
            if (!byError) Logger.w("earphone_enhance_ThingAiStreamManager", "closeSessionInternal: Session $clientSessionId not found in its context pool.")
            externalEventCallback?.onSuccess()
            return
        }

        Logger.d("earphone_enhance_ThingAiStreamManager", "closeSessionInternal: Closing session $clientSessionId (recordId: ${sessionEntry!!.recordId}). byError: $byError")

        // 如果是由错误触发的会话关闭，需要通知任务层
        if (opCtx != null && byError) {
            // The task only hears of the closure when a byError close still finds its operation;
            // the state 2 and code 10001 are passed as given.
            Logger.w("earphone_enhance_ThingAiStreamManager", "Notifying task for session $clientSessionId about forced closure.")
            opCtx.taskListener.onSessionStateChanged(
                clientSessionId,
                2,
                10001
            )
        }

        // 执行底层的关闭操作
        aiStream?.closeSession(clientSessionId, object : StreamResultCallback {
            // The external callback gets the SDK close result; the bookkeeping above is already
            // gone either way.
            override fun onSuccess() {
                externalEventCallback?.onSuccess()
            }

            override fun onError(errorCode: Int, msg: String) {
                externalEventCallback?.onError(errorCode, msg)
            }
        })
    }

    /**
     * Suspends until one of the connect callbacks resumes the continuation; the PHONE id connects
     * through connectWithApp, any other id through connectWithDevice.
     */
    private suspend fun connectDevice(encryptListener: EarbudStreamContext): Boolean {
        Logger.d("earphone_enhance_ThingAiStreamManager", "start connect with device ${encryptListener.deviceId} (tag ${encryptListener.tag}).")
        return suspendCancellableCoroutine { continuation ->
            if (encryptListener.deviceId == "PHONE") {
                aiStream?.connectWithApp(ConnectWithDeviceCallbackFirst(encryptListener, continuation))
            } else {
                aiStream?.connectWithDevice(encryptListener.deviceId, ConnectWithDeviceCallbackSecond(encryptListener, continuation))
            }
        }
    }

    /**
     * Returns the session id with which CreateSdkSessionCallback resumes the continuation, or
     * null.
     */
    private suspend fun createSdkSessionInternal(bizTag: Long, tokenInfo: ThingAgentTokenInfo, userDataAttributes: List<UserDataAttribute>?, reuseDataChannel: Boolean):String? = suspendCancellableCoroutine { continuation ->
        Logger.d("earphone_enhance_ThingAiStreamManager", "start Creating SDK session with bizTag: $bizTag")
        aiStream?.createSession(bizTag, tokenInfo, userDataAttributes, reuseDataChannel, CreateSdkSessionCallback(continuation))
    }

    /**
     * Tears down the SDK instance on the manager's single thread, so it does not overlap with code
     * running there. The session and pool maps are left as they are.
     */
    fun destroy(onComplete: (() -> Unit)?) {
        Logger.i("earphone_enhance_ThingAiStreamManager", "Destroying ThingAiStreamManager...")
        if (!scope.isActive) {
            Logger.w("earphone_enhance_ThingAiStreamManager", "Manager scope is already inactive. Cannot perform destroy.")
            onComplete?.invoke()
            return
        }
        val job = scope.launch {
            destroyAiStream()
        }
        job.invokeOnCompletion { onComplete?.invoke() }
    }


    /**
     * Disconnects before destroying; afterwards ensureDeviceReady creates a fresh instance and
     * reconnects. Resetting lastErrorCode keeps the next connection change from triggering session
     * cleanup.
     */
    fun destroyAiStream() {
        Logger.d("earphone_enhance_ThingAiStreamManager", "destroyAiStream  thingAiStream: $aiStream")
        aiStream?.disconnect()
        aiStream?.destroy()
        aiStream = null
        lastErrorCode = 0
    }

    /**
     * Audio is accepted only for a session whose event has started, that is, once sendEventStart
     * has stored its clientEventId.
     */
    fun sendAudioData(clientSessionId: String?, data: StreamAudio, callback: StreamResultCallback) {
        if (clientSessionId.isNullOrEmpty()) {
            callback.onError(-1, "Session ID is null or empty")
            return
        }
        // 通过操作上下文找到 clientEventId
        val opContext = operationsBySessionId[clientSessionId]
        if (opContext == null || opContext.clientEventId.isNullOrBlank()) {
            Logger.w("earphone_enhance_ThingAiStreamManager", "sendAudioData: Invalid state for SID: $clientSessionId. OpCtx found: ${opContext != null}, ClientEID not null: ${opContext?.clientEventId != null}")
            callback.onError(-1, "Invalid session/event state for audio")
            return
        }
        // The context for the operation's tag must exist, and the SDK must not report itself
        // disconnected.
        if (contextsByTag[opContext.audioTag] == null || aiStream?.isConnected() == false) {
            callback.onError(-1, "Device for this session is not connected")
            return
        }
        aiStream?.sendAudioData(clientSessionId, data, callback)
    }

    /**
     * The event id must match the one stored for the session, so a stale id from an earlier event
     * on a reused session is rejected.
     */
    fun sendEventEnd(clientSessionId: String?, clientEventId: String?, callback: StreamResultCallback) {
        // 检查 SID 和传入的 EID 是否与当前正在进行的操作匹配
        val opContext = clientSessionId?.let { operationsBySessionId[it] }
        if (clientSessionId.isNullOrEmpty() || clientEventId.isNullOrBlank() || opContext == null || opContext.clientEventId != clientEventId) {
            Logger.e("earphone_enhance_ThingAiStreamManager", "sendEventEnd: Invalid parameters or state. SID: $clientSessionId, EID: $clientEventId")
            callback.onError(-1, "Invalid parameters or state for sendEventEnd")
            return
        }
        // The SDK call takes the event id before the session id.
        aiStream?.sendEventEnd(clientEventId,clientSessionId,null, object : StreamResultCallback {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onError(errorCode: Int, msg: String) {
                Logger.e("earphone_enhance_ThingAiStreamManager", "sendEventEnd failed. SID: $clientSessionId, EID: $clientEventId, code: $errorCode, msg: $msg")
                callback.onError(errorCode, msg)
            }
        })
    }

    /**
     * Ends only the audio payload of the event, not the event itself, after the same validation as
     * sendEventEnd.
     */
    fun sendPayloadsEnd(clientSessionId: String?, clientEventId: String?, callback: StreamResultCallback) {
        // 同上
        val opContext = clientSessionId?.let { operationsBySessionId[it] }
        if (clientSessionId.isNullOrEmpty() || clientEventId.isNullOrBlank() || opContext == null || opContext.clientEventId != clientEventId) {
            callback.onError(-1, "Invalid session/event state")
            return
        }
        aiStream?.sendEventPayloadsEnd(clientEventId,clientSessionId, "audio",null,callback)
    }

    fun setStateCallback(callback: AiStreamStateCallback) {
        this.stateCallback = callback
    }

    fun setTokenCallback(callback: TokenCallback?) {
        this.tokenCallback = callback
    }

    /**
     * 为特定任务发起一个新事件，返回一个 Pair：
     * - first: 此次事件实际使用的 clientSessionId（复用的或新建的）。
     * - second: SDK返回的 clientEventId。
     */
    suspend  fun startSessionAndEventForTask(
        managerContext: ManagerContext,
        deviceId: String,
        audioTag: Int,
        taskListener: ThingAiStreamListener,
        bizTag: Long,
        userDataAttributes: List<UserDataAttribute>?,
        reuseDataChannel: Boolean,
        enableAsr: Boolean,
        enableTts: Boolean,
        enableVad: Boolean,
        enableInterrupt: Boolean,
        enableLlm: Boolean,
        externalEventCallback: EventStartCallback
    ): Pair<String?, String?> {

        // recordId is checked before connecting, so a request without one fails without touching
        // the device.
        val recordId = managerContext.ext["recordId"]?.toString()
        // 1. 校验设备和参数
        if (recordId.isNullOrEmpty()) {
            externalEventCallback.onError(-1, "recordId is missing")
            return Pair(null, null)
        }
        if (!ensureDeviceReady(deviceId, audioTag)) {
            externalEventCallback.onError(-1, "Device $deviceId not ready")
            return Pair(null, null)
        }

        // 2. 从会话池获取可用的 sessionId
        val poolEntry = acquireSession(managerContext,audioTag, deviceId, bizTag, userDataAttributes, reuseDataChannel)

        if (poolEntry == null) {
            val error = "Failed to acquire session from pool."
            // 如果获取或创建会话失败，则立即通知外部
            externalEventCallback.onError(-1, error)
            return Pair(null, null)
        }
        // The operation is registered before the event starts, with a null event id, so callbacks
        // arriving during start can already be routed; sendAudioData and sendEventEnd reject it
        // until onSuccess fills in the id.
        val sessionId = poolEntry.clientSessionId
        // 登记新的操作上下文
        operationsBySessionId[sessionId] = OperationContext(
            recordId = recordId,
            deviceId = deviceId,
            audioTag = audioTag,
            clientSessionId = sessionId,
            clientEventId = null, // eventId 待定
            taskListener = taskListener,
            externalEventCallback = externalEventCallback
        )
        // 3. 发起事件并使用回调获取结果
        val eventOptions = EventStartOptions.Builder(sessionId)
            .setEventId(managerContext.requestId)
            .build()
        // The SDK callback informs the external callback before resuming this coroutine, so the
        // caller's callback fires before the Pair is returned.
        val clientEventId = suspendCancellableCoroutine<String?> { continuation ->
            aiStream?.sendEventStart(eventOptions, object : EventStartCallback {
                override fun onSuccess(returnedClientEventId: String) {
                    operationsBySessionId[sessionId]?.clientEventId = returnedClientEventId
                    externalEventCallback.onSuccess(returnedClientEventId)
                    continuation.resume(returnedClientEventId)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    externalEventCallback.onError(errorCode, errorMessage)
                    continuation.resume(null) // 失败时返回 null
                }
            })
        }

        // On failure the session is closed rather than pooled, so a session whose event never
        // started is not reused; the Pair still carries its session id.
        if (clientEventId == null) {
            Logger.e("earphone_enhance_ThingAiStreamManager", "clientEventId is NULL, Failed to start event for session $sessionId")
            operationsBySessionId.remove(sessionId)
            scope.launch {
                closeSessionInternal(sessionId, false, null)
            }
            return Pair(sessionId, null) // 错误已通过回调通知
        }

        return Pair(sessionId, clientEventId)
    }

    /**
     * 异步关闭该 clientSessionId 对应的会话，并将其从会话池中移除。
     */
    fun closeSession(clientSessionId: String?, callback: StreamResultCallback?) {
        // An empty id counts as already closed.
        if (clientSessionId.isNullOrEmpty()) {
            callback?.onSuccess()
        } else {
            // The stack trace is logged so that the caller that closed the session can be seen in
            // the log.
            Logger.i("earphone_enhance_ThingAiStreamManager", "closeSession called for $clientSessionId \n ${Log.getStackTraceString(java.lang.Exception("Stack trace"))}")
            scope.launch {
                closeSessionInternal(clientSessionId,false, callback)
            }
        }
    }
}
