package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneValidateResultType
import com.calverex.smart.scene.model.constant.SendGidSidType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultItemBean
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.repository.api.ExtRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/** The local validation's result codes: the scene validation result types. */
typealias ValidateSceneLocalCodeEnum = SceneValidateResultType

private const val TAG = "ValidateZigbeeScene"

/** How long the devices have to report the actions that were run on them. */
private const val REPORT_TIMEOUT_MILLIS = 10_000L

/** A result code in the form that ValidateSceneResultItemBean carries. */
fun toResultCode(type: Int): String = type.toString()

/**
 * Adds the devices of [actions] to their gateway's standard scene ([SendGidSidType.ACTION_TYPE_ADD])
 * or takes them out of it: one call per scene with all its devices' node ids. An action without
 * the scene's ids (sid, gid, gwId) or whose device is unknown fails; [standardInfoMap] keeps the
 * scenes by gateway id.
 */
fun sendGidSidActions(
    type: Int,
    actions: List<SceneAction>,
    extRepository: ExtRepository,
    successResults: MutableList<ValidateSceneResultItemBean>,
    failedResults: MutableList<ValidateSceneResultItemBean>,
    standardInfoMap: MutableMap<String, StandardSceneInfo>
) {
    val sceneActions = LinkedHashMap<StandardSceneInfo, MutableList<Pair<String, SceneAction>>>()
    actions.forEach { action ->
        val info = action.standardSceneInfo
        val device = extRepository.getDevice(action.entityId ?: "")
        val cid = device?.nodeId ?: device?.devId
        if (!action.validateStandardSceneInfo() || info == null || cid == null) {
            L.e(TAG, "devId: ${action.entityId} has no standard scene info, type: $type")
            failedResults.add(
                ValidateSceneResultItemBean(action, false, toResultCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_OTHERERROR.type))
            )
            return@forEach
        }
        val scene = standardInfoMap.getOrPut(info[2]) { StandardSceneInfo(info) }
        sceneActions.getOrPut(scene) { mutableListOf() }.add(cid to action)
    }
    sceneActions.forEach { (scene, cidActions) ->
        val cids = cidActions.map { it.first }.distinct()
        if (type == SendGidSidType.ACTION_TYPE_DELETE.type) {
            extRepository.unbindStandardScene(cids, scene)
        } else {
            extRepository.bindStandardScene(cids, scene)
        }
        cidActions.forEach { (_, action) ->
            successResults.add(
                ValidateSceneResultItemBean(action, true, toResultCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_SUCCESS.type))
            )
        }
    }
}

/**
 * Waits until each device of [addActions] has reported after its actions were run, at most
 * [REPORT_TIMEOUT_MILLIS]. The actions of devices that did not report are taken out of
 * [addActions]. Returns 0 when all reported, -1 on the timeout.
 */
suspend fun monitorDeviceReports(
    addActions: MutableList<SceneAction>,
    devIdActions: Map<String, List<SceneAction>>,
    actionCount: Int,
    extRepository: ExtRepository
): Int {
    val waiting = devIdActions.filterValues { actions -> actions.any { it in addActions } }.keys
    if (waiting.isEmpty()) {
        return 0
    }
    L.i(TAG, "monitor ${waiting.size} devices for $actionCount actions.")
    val reported = mutableSetOf<String>()
    val allReported = CompletableDeferred<Unit>()
    waiting.forEach { devId ->
        extRepository.addDeviceListener(devId) { _, _ ->
            synchronized(reported) {
                reported.add(devId)
                if (reported.containsAll(waiting)) {
                    allReported.complete(Unit)
                }
            }
        }
    }
    val finished = withTimeoutOrNull(REPORT_TIMEOUT_MILLIS) { allReported.await() } != null
    waiting.forEach { extRepository.removeDevice(it) }
    synchronized(reported) {
        addActions.removeAll { it.entityId !in reported }
    }
    return if (finished) 0 else -1
}
