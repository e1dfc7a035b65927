/*
 * Collects per-event timings for a chat exchange and reports the derived latencies once the client
 * and server sides have both finished. startClientEvent creates a ChatMetrics keyed by eventId and
 * points the sessionId at it. The audio and text callbacks only receive session ids, so they look
 * up each session's current eventId and stamp first/last times from SystemClock.elapsedRealtime
 * into that object. clientEventEnd and serverEventEnd both call checkAndReport, which reports and
 * discards the event once both end times are set. All state lives in two concurrent maps that link
 * each session to its current event.
 */
package com.calverex.sdk.aistream.helper

import android.os.SystemClock
import com.calverex.sdk.aistream.bean.ChatMetrics
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.log.IThingLogPlugin
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

internal object ChatMetricsHelper {
    private const val TAG = "ai_stream_StatHelper"
    /**
     * Holds the in-flight events keyed by eventId; an entry leaves when it is reported, replaced
     * by a newer event on its session, or removed explicitly.
     */
    private val metricsMap = ConcurrentHashMap<String, ChatMetrics>()

    // session_id 与 当前的 会话eventId 映射
    private var sessionToCurrentEventIdMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    /**
     * 计算ASR第一个结果的延迟
     */
    private fun calculateAsrFirst(metrics: ChatMetrics): Long? {
        // Time from the first audio sent to the first ASR text, e.g. 1350 - 1000 = 350; null if
        // either stamp is missing.
        return metrics.firstAsrReceive?.let { firstAsrReceive ->
            metrics.audioSendStart?.let { audioSendStart ->
                firstAsrReceive - audioSendStart
            }
        }
    }

    /**
     * 计算ASR最后一个结果的延迟
     */
    private fun calculateAsrLast(metrics: ChatMetrics): Long? {
        // Measured from the client end mark rather than from audio start, so it is negative when
        // the final ASR text arrived before clientEventEnd was stamped.
        return metrics.lastAsrReceive?.let { lastAsrReceive ->
            metrics.clientEventEnd?.let { clientEventEnd ->
                lastAsrReceive - clientEventEnd
            }
        }
    }

    /**
     * 计算ASR总延迟
     */
    private fun calculateAsrTotal(metrics: ChatMetrics): Long? {
        return metrics.lastAsrReceive?.let { lastAsrReceive ->
            metrics.audioSendStart?.let { audioSendStart ->
                lastAsrReceive - audioSendStart
            }
        }
    }

    /**
     * 计算端到端延迟
     */
    private fun calculateEnd2End(metrics: ChatMetrics): Long? {
        // The first TTS audio received measured from clientEventEnd, e.g. 2400 - 1000 = 1400.
        return metrics.firstTtsReceive?.let { firstTtsReceive ->
            metrics.clientEventEnd?.let { clientEventEnd ->
                firstTtsReceive - clientEventEnd
            }
        }
    }

    private fun calculateNlgFirst(metrics: ChatMetrics): Long? {
        // Measured from the last ASR text, or from clientEventEnd when there was none, e.g. 1500 -
        // 1200 = 300, or 1500 - 1000 = 500. clientEventEnd must be set even when lastAsrReceive is
        // used.
        return metrics.firstNlgReceive?.let { firstNlgReceive ->
            metrics.clientEventEnd?.let { clientEventEnd ->
                firstNlgReceive - (metrics.lastAsrReceive ?: clientEventEnd)
            }
        }
    }

    private fun calculateNlgTotal(metrics: ChatMetrics): Long? {
        return metrics.lastNlgReceive?.let { lastNlgReceive ->
            metrics.clientEventEnd?.let { clientEventEnd ->
                lastNlgReceive - (metrics.lastAsrReceive ?: clientEventEnd)
            }
        }
    }

    /**
     * Span between the two server marks; stays null unless serverEventStart was called before the
     * report.
     */
    private fun calculateRecvTotal(metrics: ChatMetrics): Long? {
        return metrics.serverEventEnd?.let { serverEventEnd ->
            metrics.serverEventStart?.let { serverEventStart ->
                serverEventEnd - serverEventStart
            }
        }
    }

    /**
     * Span from startClientEvent to clientEventEnd, so it is set whenever the client end mark
     * exists.
     */
    private fun calculateSendTotal(metrics: ChatMetrics): Long? {
        return metrics.clientEventEnd?.let { clientEventEnd ->
            metrics.clientEventStart?.let { clientEventStart ->
                clientEventEnd - clientEventStart
            }
        }
    }

    /**
     * Uses the same base as calculateNlgFirst; only the first SKILL message is stamped, so there
     * is no matching total.
     */
    private fun calculateSkill(metrics: ChatMetrics): Long? {
        return metrics.firstSkillReceive?.let { firstSkillReceive ->
            metrics.clientEventEnd?.let { clientEventEnd ->
                firstSkillReceive - (metrics.lastAsrReceive ?: clientEventEnd)
            }
        }
    }

    /**
     * 计算TTS第一个结果的延迟
     */
    private fun calculateTtsFirst(metrics: ChatMetrics): Long? {
        // TTS figures start from the first NLG text, falling back to clientEventEnd, e.g. 2400 -
        // 1500 = 900.
        return metrics.firstTtsReceive?.let { firstTtsReceive ->
            metrics.clientEventEnd?.let { clientEventEnd ->
                firstTtsReceive - (metrics.firstNlgReceive ?: clientEventEnd)
            }
        }
    }

    /**
     * 计算TTS总延迟
     */
    private fun calculateTtsTotal(metrics: ChatMetrics): Long? {
        return metrics.lastTtsReceive?.let { lastTtsReceive ->
            metrics.clientEventEnd?.let { clientEventEnd ->
                lastTtsReceive - (metrics.firstNlgReceive ?: clientEventEnd)
            }
        }
    }

    /**
     * 检查并上报指标（如果满足条件）
     */
    @Synchronized
    private fun checkAndReport(eventId: String) {
        // The lock makes the check, report and removal one step, so when clientEventEnd and
        // serverEventEnd race, only one reports and the other finds no entry.
        val metrics = metricsMap[eventId] ?: return
        // 确保在锁内再次检查条件并原子性地移除和上报
        if (metrics.clientEventEnd == null || metrics.serverEventEnd == null) {
            return // 条件已不满足，直接返回
        }

        // Removal follows the report, including when reportMetrics sends nothing, so each event is
        // handled at most once.
        reportMetrics(metrics)
        removeMetrics(eventId)
    }

    private fun getMetrics(eventId: String): ChatMetrics? {
        return metricsMap[eventId]
    }

    /**
     * 上报指标到统计系统
     */
    private fun reportMetrics(metrics: ChatMetrics) {
        // With no log plugin available, nothing is sent, and the caller still drops the event.
        PluginManager.service(IThingLogPlugin::class.java)?.let { plugin ->
            try {
                // 使用事件ID和会话ID创建指标上下文
                val costTimes: MutableMap<String, Any?> = HashMap()
                // The identifying fields are always put into the map, even when they are null.
                costTimes["solution_code"] = metrics.solutionCode
                costTimes["session_id"] = metrics.sessionId
                costTimes["event_id"] = metrics.eventId

                // --- Add metrics safely, only if not null ---
                val asrFirst = calculateAsrFirst(metrics)
                // A figure is added only when all of its timestamps exist, so the map can hold any
                // subset of the latency keys.
                if (asrFirst != null) {
                    costTimes["asr_first"] = asrFirst
                }

                val asrLast = calculateAsrLast(metrics)
                if (asrLast != null) {
                    costTimes["asr_last"] = asrLast
                }

                val nlgFirst = calculateNlgFirst(metrics)
                if (nlgFirst != null) {
                    costTimes["nlg_first"] = nlgFirst
                }

                val skillTime = calculateSkill(metrics)
                if (skillTime != null) {
                    costTimes["skill"] = skillTime
                }

                val ttsFirst = calculateTtsFirst(metrics)
                if (ttsFirst != null) {
                    costTimes["tts_first"] = ttsFirst
                }

                val e2e = calculateEnd2End(metrics)
                if (e2e != null) {
                    costTimes["e2e"] = e2e
                }

                val asrTotal = calculateAsrTotal(metrics)
                if (asrTotal != null) {
                    costTimes["asr_total"] = asrTotal
                }

                val nlgTotal = calculateNlgTotal(metrics)
                if (nlgTotal != null) {
                    costTimes["nlg_total"] = nlgTotal
                }

                val ttsTotal = calculateTtsTotal(metrics)
                if (ttsTotal != null) {
                    costTimes["tts_total"] = ttsTotal
                }

                val sendTotal = calculateSendTotal(metrics)
                if (sendTotal != null) {
                    costTimes["send_total"] = sendTotal
                }

                val recvTotal = calculateRecvTotal(metrics)
                if (recvTotal != null) {
                    costTimes["recv_total"] = recvTotal
                }
                // --- End of safe additions ---
                L.i(TAG, "Reporting metrics eventId: ${metrics.eventId} $costTimes")

                // 上报指标
                plugin.event("thing_c39db838de9b3662b28fddc524b47354", costTimes)
            } catch (e: Exception) {
                L.e(TAG, "Failed to report metrics for eventId: ${metrics.eventId}", e)
            }
        }
    }


    /**
     * A null list does nothing; sessions with no current event, or whose event is gone, are
     * skipped.
     */
    fun audioReceive(sessionIds: List<String>?, dataSize: Int) {
        sessionIds?.forEach {
            // 获取当前会话的eventId
            val eventId = sessionToCurrentEventIdMap[it] ?: return@forEach
            val metrics = getMetrics(eventId) ?: return@forEach

            val currentTime = SystemClock.elapsedRealtime()

            // 设置首个和最后一个TTS时间戳
            if (metrics.firstTtsReceive == null) {
                metrics.firstTtsReceive = currentTime
            }
            // Updated on every chunk, so after the last chunk it holds the time of the final audio
            // received.
            metrics.lastTtsReceive = currentTime

            // 累加音频长度
            metrics.receivedAudioLen += dataSize
        }
    }

    /**
     * 记录音频发送开始
     */
    fun audioSendStart(sessionId: String, dataSize: Int) {
        // 获取当前会话的eventId
        val eventId = sessionToCurrentEventIdMap[sessionId] ?: return
        val metrics = getMetrics(eventId) ?: return

        // 设置音频发送开始时间
        if (metrics.audioSendStart == null) {
            // Only the first chunk sets the start time; later chunks only add to sendAudioLen.
            metrics.audioSendStart = SystemClock.elapsedRealtime()
        }

        // 累加发送的音频长度
        metrics.sendAudioLen += dataSize
    }

    fun clearAllMetrics() {
        // Drops every pending event without reporting it.
        metricsMap.clear()
        sessionToCurrentEventIdMap.clear()
    }

    /**
     * 客户端事件结束
     */
    fun clientEventEnd(eventId: String) {
        // Unknown or already reported eventIds are ignored, so a late call does nothing.
        getMetrics(eventId)?.apply {
            clientEventEnd = SystemClock.elapsedRealtime()
            checkAndReport(eventId)
        }
    }

    /**
     * 移除事件的所有指标数据
     */
    fun removeMetrics(eventId: String): ChatMetrics? {
        // 获取并移除对应的 ChatMetrics
        val removedMetrics = metricsMap.remove(eventId)

        // 从会话映射中移除对应的eventId
        removedMetrics?.let {
            // The two-argument remove unmaps the session only while it still points at this
            // eventId, so a newer event started on the same session keeps its mapping.
            it.sessionId?.let { sessionId ->
                sessionToCurrentEventIdMap.remove(sessionId, eventId)
            }
        }

        return removedMetrics
    }


    fun removeMetricsBySessionId(sessionId: String) {
        // Drops the session's current event without reporting it; events already replaced by
        // startClientEvent are no longer in metricsMap.
        val eventId = sessionToCurrentEventIdMap.remove(sessionId)
        if (eventId != null) {
            metricsMap.remove(eventId)
        }
    }

    fun serverEventEnd(eventId: String) {
        getMetrics(eventId)?.apply {
            serverEventEnd = SystemClock.elapsedRealtime()
            // Reporting also happens in clientEventEnd, so an event whose clientEventEnd comes
            // after serverEventEnd is reported from there instead.
            checkAndReport(eventId)
        }
    }

    fun serverEventStart(eventId: String) {
        getMetrics(eventId)?.apply {
            // No report is attempted here, since only the end marks can complete an event.
            serverEventStart = SystemClock.elapsedRealtime()
        }
    }

    fun startClientEvent(eventId: String, sessionId: String, solutionCode: String): ChatMetrics {
        // 如果该会话之前有未完成的eventId，先移除
        val previousEventId = sessionToCurrentEventIdMap[sessionId]
        // The session's earlier event is discarded without a report; the warning appears only if
        // it was still pending.
        previousEventId?.let {
            if (metricsMap.remove(it) != null) {
                L.w(TAG, "Removing previous unfinished event: $it for session: $sessionId")
            }
        }

        // 登记新的 eventId 到 session 映射中
        sessionToCurrentEventIdMap[sessionId] = eventId

        // 创建新的ChatMetrics实例
        val metrics = ChatMetrics(
            sessionId = sessionId,
            solutionCode = solutionCode,
            eventId = eventId,
            clientEventStart = SystemClock.elapsedRealtime()
        )

        // An existing entry with the same eventId is overwritten, so its timings restart.
        metricsMap[eventId] = metrics
        return metrics
    }

    fun textReceive(sessionIds: List<String>?, text: String) {
        try {
            // Text that is not a JSON object throws and ends in the catch below, so no timestamps
            // are set.
            val json = JSONObject(text)
            val bizType = json.optString("bizType", "")

            // Missing or empty bizType values are ignored, and any value other than ASR, NLG or
            // SKILL matches no branch.
            if (bizType.isNotEmpty()) {
                // One timestamp is shared by every session in the list, so they all record the
                // same time.
                val currentTime = SystemClock.elapsedRealtime()

                sessionIds?.forEach {
                    val eventId = sessionToCurrentEventIdMap[it]
                    if (eventId != null) {
                        val metrics = getMetrics(eventId) ?: return@forEach
                        when (bizType) {
                            "ASR" -> {
                                // 设置ASR第一个和最后一个时间戳
                                if (metrics.firstAsrReceive == null) {
                                    metrics.firstAsrReceive = currentTime
                                }
                                metrics.lastAsrReceive = currentTime
                            }

                            "NLG" -> {
                                if (metrics.firstNlgReceive == null) {
                                    metrics.firstNlgReceive = currentTime
                                }
                                metrics.lastNlgReceive = currentTime
                            }

                            "SKILL" -> {
                                if (metrics.firstSkillReceive == null) {
                                    metrics.firstSkillReceive = currentTime
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            L.w(TAG, "Error parsing text in textReceive: ${e.message}")
        }
    }
}
