/*
 * Keeps billing alive for AI recording sessions by sending periodic keep-alive requests for each
 * record id and token pair, and ends transcription when stopped. addTask stores a pair and starts
 * one coroutine loop on the IO dispatcher that calls sendHeartBeat every 30 seconds until it is
 * cancelled. pause only skips the heartbeat requests, and the loop keeps running. stopBilling
 * sends a last heartbeat and, once every reply is in, ends transcription for each stored record
 * and clears them, while cancelling the loop. startKeepAlive installs the stream callbacks and
 * stops billing first when the record id changes.
 */
package com.calverex.smart.earphone.enhance.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.earphone.enhance.aistream.AiStreamStateCallback
import com.calverex.smart.earphone.enhance.aistream.ThingAiStreamManager
import com.calverex.smart.earphone.enhance.aistream.TokenCallback
import com.calverex.smart.earphone.enhance.business.EarphoneBusiness
import com.calverex.smart.earphone.enhance.utils.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object KeepAliveBillingManager {
    private val TAG = KeepAliveBillingManager::class.java.name

    /**
     * Holds the record id from the last startKeepAlive; a different id on the next call triggers
     * stopBilling.
     */
    private var currentRecordId: String? = null
    private var billingJob: Job? = null
    /**
     * Checked on every heartbeat; while it is set, each tick finishes at once without any network
     * call.
     */
    private var paused: AtomicBoolean = AtomicBoolean(false)


    /**
     * Because of the SupervisorJob, a failing child does not cancel the scope, so later
     * startBilling calls can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val businessLazy = lazy { EarphoneBusiness() }
    private val business: EarphoneBusiness by businessLazy
    /**
     * Maps record id to agent token; each tick sends one keep-alive request per entry.
     */
    private val recordTokens = ConcurrentHashMap<String, String>()
    
    /**
     * 添加一个 AI 心跳任务
     */
    fun addTask(recordId: String, agentToken: String) {
        Logger.d(TAG, "Adding task: $recordId agentToken:$agentToken")
        // Adding the same record id again replaces its token. startBilling clears the pause and
        // launches the loop only if it is not already running.
        this.recordTokens[recordId] = agentToken
        startBilling()
    }

    fun pause() {
        paused.set(true)
    }

    fun resume() {
        paused.set(false)
    }


    fun sendHeartBeat(finish: () -> Unit) {
        if (paused.get()) {
            Logger.w(TAG, "sendHeartBeat pause")
            finish()
            return
        }
        if (recordTokens.isEmpty()) {
            finish()
            return
        }
        // The counter starts at the number of entries and each reply decrements it. With 3 tasks,
        // finish runs after the third reply, whether that reply is a success or a failure.
        val totalTaskCount = AtomicInteger(recordTokens.size)
        recordTokens.keys.forEach { key ->
            Logger.d(TAG, "Sending heartbeat for task: $key")
            // Success and failure are counted alike, and the Boolean result is never inspected.
            business.keepAlive(key, recordTokens[key]!!, object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    Logger.e(
                        TAG,
                        "keepBillingAlive onFailure errorCode:" + bizResponse?.errorCode + " errorMsg:" + bizResponse?.errorMsg
                    )
                    if (totalTaskCount.decrementAndGet() == 0) {
                        finish()
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    Logger.d(TAG, "keepBillingAlive onSuccess")
                    if (totalTaskCount.decrementAndGet() == 0) {
                        finish()
                    }
                }
            })
        }
    }

    // 启动保活
    fun startKeepAlive(
        recordId: String,
        callback: TokenCallback,
        aiStreamStateCallback: AiStreamStateCallback
    ) {
        L.i(TAG, "Keep alive start")
        // currentRecordId starts as null, so the first call with any id also runs stopBilling,
        // ending whatever tasks are already stored.
        if (currentRecordId != recordId) {
            L.i(
                TAG,
                "Keep alive device has changed from $currentRecordId to $recordId,stop looping and restart"
            )
            stopBilling()
        }
        currentRecordId = recordId
        ThingAiStreamManager.setTokenCallback(callback)
        ThingAiStreamManager.setStateCallback(aiStreamStateCallback)
    }

    /**
     * 启动统一的 API 心跳发送协程
     */
    fun startBilling() {
        L.i(TAG, "Keep alive start billing")
        // Starting clears the pause flag, so the loop sends heartbeats again right away.
        paused.set(false)
        // 如果已经有在运行的任务，则不重复启动
        if (billingJob?.isActive == true) {
            Logger.i(TAG, "Polling is already active.")
            return
        }

        Logger.i(TAG, "Starting API polling.")

        // The finish lambda is empty, so the loop does not wait for replies; it sends, then waits
        // 30000 ms. Cancellation takes effect during the delay.
        billingJob = scope.launch {
            try {
                while (isActive) {
                    sendHeartBeat {

                    }
                    delay(30000L)
                }
            } finally {
                Logger.i(TAG, "Polling loop has finished or been cancelled.")
            }
        }
    }

    /**
     * 停止统一的 API 心跳发送协程
     */
    fun stopBilling() {
        L.i(TAG, "Keep alive stop")
        // stopBillingAlive runs only after the final heartbeat's replies arrive. It runs at once
        // if the manager is paused or has no tasks.
        sendHeartBeat {
            stopBillingAlive()
        }
        if (billingJob?.isActive == true) {
            Logger.i(TAG, "Stopping API polling.")
            billingJob?.cancel()
            billingJob = null
        }
        // Stopping leaves the manager unpaused for the next start.
        paused.set(false)
    }

    fun stopBillingAlive() {
        L.i(TAG, "Keep alive stop billing  task.size:${recordTokens.size}")
        // One end-transcription request is sent per record, and each success calls
        // closeAllSessions, so several records can close sessions several times.
        recordTokens.keys.forEach { key ->
            business.endTranscription(
                key, recordTokens[key]!!,
                object : Business.ResultListener<Boolean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        Logger.e(
                            TAG,
                            "stopBillingAlive onFailure errorCode:" + bizResponse?.errorCode + " errorMsg:" + bizResponse?.errorMsg
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        Logger.d(TAG, "stopBillingAlive onSuccess")
                        ThingAiStreamManager.closeAllSessions()
                    }

                })
        }
        // The map is cleared right after the requests are issued, without waiting for replies;
        // each request has already read its token.
        recordTokens.clear()
    }

}
