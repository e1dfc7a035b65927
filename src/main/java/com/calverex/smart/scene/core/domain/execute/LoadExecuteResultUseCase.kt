/*
 * Builds one status per action and emits the whole list, then polls while any entry is LOADING.
 * Each round re-reads the device of every loading entry and emits the whole list again. A
 * batch-control action yields one status per relation group. A token in the shared monitors map
 * ties each poll to one observe call. A newer observe of the same scene id replaces the token, and
 * ReleaseDeviceMonitorUseCase removes it. In both cases the old loop stops at its next check. The
 * work runs on the IO dispatcher through flowOn.
 */
package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.execute.DeviceUtil
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.ACTION_TYPE_DELAY
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Follows a scene run action by action. Actions after a delay wait (DELAY); a device action whose
 * device is gone is REMOVE, offline OFFLINE, and otherwise LOADING until the device reports the
 * action's data points (SUCCESS) or [TIMEOUT_MS] passes (TIME_OUT). The other actions were taken
 * by whoever ran the scene (SUCCESS). The devices are asked again every [POLL_MS] until every
 * action is settled or [ReleaseDeviceMonitorUseCase] releases the scene.
 */
class LoadExecuteResultUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) {

    /**
     * A cold flow: each collection starts its own run and takes over the scene id from any earlier
     * run.
     */
    fun observe(scene: ExecuteScene): Flow<Result<List<ActionExecuteResult>>> = flow {
        // A fresh object compared by identity, so only this run's token matches the check in the
        // loop.
        val token = Any()
        monitors[scene.sceneId] = token
        // Once a delay action is met, every later action counts as delayed, the delay action
        // itself included, because the flag is set before resultsOf.
        var underDelay = false
        val results = mutableListOf<ActionExecuteResult>()
        for (action in scene.actions) {
            if (action.actionExecutor == ACTION_TYPE_DELAY) {
                underDelay = true
            }
            // The whole returned list is added, so a batch action with no relation groups adds no
            // entry at all.
            results += resultsOf(action, underDelay)
        }
        // The first emission comes before any wait, so callers see the initial statuses at once.
        // toList takes a snapshot that later writes to results can't change.
        emit(Result.Success(results.toList()))

        // The timeout counts from here for all actions together, not per action. With POLL_MS 1000
        // and TIMEOUT_MS 10000, an unreported action becomes TIME_OUT in the first round reached
        // at least 10000 ms after this point.
        val start = System.currentTimeMillis()
        // Only LOADING entries keep the loop alive; DELAY, REMOVE and OFFLINE entries are never
        // revisited. A run without any LOADING entry therefore emits once and completes.
        while (results.any { it.executeStatus == ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING }) {
            delay(POLL_MS)
            // If the map holds another token or none, this run was superseded or released. It
            // returns without emitting again and without touching the map.
            if (monitors[scene.sceneId] !== token) {
                return@flow
            }
            // Computed once per round, before the device calls, so every entry in the round is
            // judged against the same cutoff.
            val timedOut = System.currentTimeMillis() - start >= TIMEOUT_MS
            for (i in results.indices) {
                val result = results[i]
                if (result.executeStatus != ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING) {
                    continue
                }
                // Reporting is checked before the timeout, so an action the device confirms in the
                // round that reaches the limit still ends as SUCCESS.
                if (reported(result.action)) {
                    results[i] = result.withStatus(ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS)
                } else if (timedOut) {
                    results[i] = result.withStatus(ActionExecuteStatus.EXECUTE_ACTION_RESULT_TIME_OUT)
                }
            }
            // Emits after every round, even when no status changed.
            emit(Result.Success(results.toList()))
        }
        // The two-argument remove clears the entry only while it still holds this run's token, so
        // a newer run of the same scene keeps its own.
        monitors.remove(scene.sceneId, token)
    }.flowOn(dispatcher)

    /**
     * A batch-control action becomes one result per relation group, each carrying its group index.
     * Such results are never LOADING, so they are never polled.
     */
    private fun resultsOf(action: SceneAction, underDelay: Boolean): List<ActionExecuteResult> {
        if (action.actionExecutor in scenarioV2BatchControlTypeArray) {
            val status = if (underDelay) ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY else ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS
            return List(action.relationGroup?.groups?.size ?: 0) { ActionExecuteResult(underDelay, action, status, it) }
        }
        // The order of the cases matters: a delayed device action is DELAY even when its device is
        // gone or offline.
        val status = when {
            underDelay -> ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY
            action.actionExecutor !in deviceTypeActionArray -> ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS
            else -> {
                // Reads the cached device bean without waiting; a null entityId counts as no
                // device.
                val device = action.entityId?.let { DeviceUtil.getDeviceBean(it) }
                when {
                    // A device marked as deleted is REMOVE even if a bean for it still exists.
                    action.isDevDelMark || device == null -> ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE
                    // Only an isOnline of exactly false counts as offline; any other value falls
                    // through to the data-point check.
                    device.isOnline == false -> ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE
                    // If the cached data points already match, the action is SUCCESS before any
                    // poll.
                    reportedBy(action, device) -> ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS
                    else -> ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING
                }
            }
        }
        return listOf(ActionExecuteResult(underDelay, action, status))
    }

    /** Whether the device, asked again, now holds each data point the action sets. */
    private suspend fun reported(action: SceneAction): Boolean {
        // An action without an entityId never counts as reported, so while loading it can only end
        // as TIME_OUT.
        val entityId = action.entityId ?: return false
        // Asks the SDK for a fresh bean. Both callbacks resume, and an error or a null bean falls
        // back to the cached one below.
        val device = suspendCancellableCoroutine<DeviceBean?> { continuation ->
            DeviceUtil.getDeviceBean(entityId, object : IThingDataCallback<DeviceBean?> {
                override fun onSuccess(result: DeviceBean?) {
                    continuation.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resume(null)
                }
            })
        } ?: DeviceUtil.getDeviceBean(entityId)
        // The fresh bean, or else the cached one, is checked with the same rule as the first pass.
        return device != null && reportedBy(action, device)
    }

    private fun reportedBy(action: SceneAction, device: DeviceBean): Boolean {
        // An action with no executorProperty, or with an empty one, never counts as reported.
        val wanted = action.executorProperty ?: return false
        val dps = device.dps ?: return false
        // Values are compared as strings, so an Int 1 matches the text 1. A data point missing
        // from the device matches only a wanted null. Example: wanted {1: true} against dps {1:
        // true, 2: 5} gives true.
        return wanted.isNotEmpty() && wanted.all { (dp, value) -> dps[dp]?.toString() == value?.toString() }
    }

    /**
     * Keeping this state in the companion lets ReleaseDeviceMonitorUseCase reach monitors without
     * an instance. A concurrent map is used because runs on different threads write it.
     */
    companion object {
        /**
         * Both values are in milliseconds; together they give a loading action about ten polls
         * before TIME_OUT.
         */
        const val POLL_MS = 1000L
        const val TIMEOUT_MS = 10_000L

        /** The run that follows each scene now; a release or a newer run ends the older one. */
        internal val monitors = ConcurrentHashMap<String, Any>()
    }
}
