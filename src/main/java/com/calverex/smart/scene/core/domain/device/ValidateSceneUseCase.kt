/*
 * Works out which scene actions must be removed from or added to Zigbee devices when a scene is
 * created, edited or deleted, then carries those changes out and sorts every action into success
 * or failure results. collectActionChanges fills the delete and add lists, and execute works
 * through them in a fixed order. Deletes are sent first. Each add action is then executed on its
 * device, and the code waits for device reports. Any sid, gid and gwId an action still lacks is
 * fetched per gateway, and the adds are sent last. The two result lists and standardInfoMap are
 * shared across both send passes.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.execute.DeviceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SendGidSidType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultItemBean
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.ExtRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.comparisons.compareBy

/**
 * The injected dispatcher is handed to UseCase, and the repositories are used directly inside
 * execute and collectActionChanges.
 */
class ValidateSceneUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<ValidateSceneLocalParam, ValidateSceneResultBean>(dispatcher) {

    /**
     * Compares two lists of executor property maps as unordered collections, so edits that only
     * reorder actions or keys count as equal. Example: [{b=1, a=2}] and [{a=2, b=1}] both become
     * {a=2, b=1} with sort key (2, "a,b"), pair up, and return true.
     */
    private fun areExecutorPropertiesEqual(
        oldExecutorProperties: List<Map<String, Any>>,
        newExecutorProperties: List<Map<String, Any>>
    ): Boolean {
        if (oldExecutorProperties.size != newExecutorProperties.size) {
            return false
        }
        // Sizes already match here, so an empty list means both are empty and therefore equal.
        if (oldExecutorProperties.isEmpty()) {
            return true
        }

        // Orders maps by entry count, then by their sorted key names, so maps with the same shape
        // line up at the same index in both lists.
        val keyComparator = compareBy<Map<String, Any>>(
            { it.size },
            { it.keys.sorted().joinToString(",") }
        )

        val sortedOldList = oldExecutorProperties.map { it.toSortedMap() }.sortedWith(keyComparator)
        val sortedNewList = newExecutorProperties.map { it.toSortedMap() }.sortedWith(keyComparator)

        // Pairs maps by position after sorting; a single mismatched pair makes the lists unequal.
        for ((oldMap, newMap) in sortedOldList.zip(sortedNewList)) {
            if (oldMap.size != newMap.size) {
                return false
            }
            if (oldMap.keys != newMap.keys) {
                return false
            }
            for ((key, oldValue) in oldMap) {
                val newValue = newMap[key]
                // Values are compared with equals, so the types must match as well; an Int 1 and a
                // Long 1 are unequal.
                if (oldValue != newValue) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Fills toDelActions and toAddActions for the given action type. It also builds a map of
     * existing standard scene info, keyed by the third element of standardSceneInfo. Add actions
     * without their own info then receive a copy from this map, looked up by their device's
     * meshId. The actions are changed in place.
     */
    private fun collectActionChanges(
        actionType: ValidateSceneActionEnum,
        newActions: List<SceneAction>?,
        oldActions: List<SceneAction>?,
        toDelActions: MutableList<SceneAction>,
        toAddActions: MutableList<SceneAction>
    ) {
        val map = mutableMapOf<String, StandardSceneInfo>()
        when (actionType) {
            // On create, every new action is added. getOrPut keeps the first info seen for each
            // key, so later duplicates are ignored.
            ValidateSceneActionEnum.ACTION_CREATE_SCENE -> {
                newActions?.let { toAddActions.addAll(it) }
                newActions?.forEach { action ->
                    if (action.validateStandardSceneInfo()) {
                        map.getOrPut(action.standardSceneInfo!![2]) {
                            StandardSceneInfo(action.standardSceneInfo)
                        }
                    }
                }
            }

            // On edit, only online Zigbee sub-devices are compared. Actions whose device is
            // unknown, offline or of another kind, or that have no entityId or executorProperty,
            // never reach the comparison.
            ValidateSceneActionEnum.ACTION_EDIT_SCENE -> {
                val oldMap = mutableMapOf<String, List<Map<String, Any>>>()
                val newMap = mutableMapOf<String, List<Map<String, Any>>>()
                oldActions?.forEach { action ->
                    val devId = action.entityId ?: return@forEach
                    val devBean = DeviceUtil.getDeviceBean(devId) ?: return@forEach
                    if (devBean.isOnline && devBean.isZigBeeSubDev) {
                        val executorProperty = action.executorProperty ?: return@forEach
                        val list = oldMap[devId] ?: mutableListOf<Map<String, Any>>()
                        // Builds a new combined list on each step, keyed by device id, so a
                        // device's executor properties from all of its actions are gathered
                        // together.
                        oldMap[devId] = list + executorProperty
                    }
                }
                newActions?.forEach { action ->
                    val devId = action.entityId ?: return@forEach
                    val devBean = DeviceUtil.getDeviceBean(devId) ?: return@forEach
                    if (devBean.isOnline && devBean.isZigBeeSubDev) {
                        val executorProperty = action.executorProperty ?: return@forEach
                        val list = newMap[devId] ?: mutableListOf<Map<String, Any>>()
                        newMap[devId] = list + executorProperty
                    }
                }
                // Takes the union so that a device appearing only in the old or only in the new
                // actions is compared against an empty list and always counts as changed.
                val allDevIds = (oldMap.keys + newMap.keys).toSet()
                allDevIds.forEach { devId ->
                    val oldList = (oldMap[devId] ?: emptyList<Map<String, Any>>())
                    val newList = (newMap[devId] ?: emptyList<Map<String, Any>>())
                    // Example: device A has [{x=1}] in the old actions and [{x=2}] in the new
                    // ones. The lists differ, so every old action of A is queued for deletion and
                    // every new action of A is queued for adding.
                    if (!areExecutorPropertiesEqual(oldList, newList)) {
                        oldActions?.let { actions ->
                            toDelActions.addAll(actions.filter { it.entityId == devId })
                        }
                        newActions?.let { actions ->
                            toAddActions.addAll(actions.filter { it.entityId == devId })
                        }
                    }
                }
                // On edit, the info map is filled from the old actions only, so new actions on the
                // same network can reuse sid, gid and gwId the scene already holds.
                oldActions?.forEach { action ->
                    if (action.validateStandardSceneInfo()) {
                        map.getOrPut(action.standardSceneInfo!![2]) {
                            StandardSceneInfo(action.standardSceneInfo)
                        }
                    }
                }
            }

            ValidateSceneActionEnum.ACTION_DELETE_SCENE -> {
                // On delete, every old action is removed and nothing is added, so the info map
                // stays empty.
                oldActions?.let { toDelActions.addAll(it) }
            }

            else -> {

            }
        }

        // Only add actions that lack standard info are filled in. Nothing is copied when the
        // device has no meshId or the map has no entry for it.
        toAddActions.filter {
            it.containStandardSceneInfo().not()
        }
            .forEach { action ->
                val devId = action.entityId
                val device = DeviceUtil.getDeviceBean(devId) ?: return@forEach
                val meshId = device.meshId
                if (!meshId.isNullOrEmpty() && map.containsKey(meshId)) {
                    val tmp = map.getValue(meshId)
                    action.standardSceneInfo = arrayOf(tmp.sid, tmp.gid, tmp.gwId)
                    L.i(
                        "ValidateZigbeeScene",
                        "${action.id} - ${action.entityName} - ${action.actionDisplayNew} standardInfo copied"
                    )
                }

            }
    }

    override suspend fun execute(parameters: ValidateSceneLocalParam): ValidateSceneResultBean {
        val toDelActions = ArrayList<SceneAction>()
        val toAddActions = ArrayList<SceneAction>()
        val successResults = ArrayList<ValidateSceneResultItemBean>()
        val failedResults = ArrayList<ValidateSceneResultItemBean>()
        // Shared by both sendGidSidActions calls, so info collected during the delete pass is
        // visible to the add pass.
        val standardInfoMap = mutableMapOf<String, StandardSceneInfo>()
        collectActionChanges(
            parameters.actionType,
            parameters.newActions,
            parameters.oldActions,
            toDelActions,
            toAddActions
        )

        L.i(
            "ValidateZigbeeScene",
            "filterMapV2 toDeleteActions.size: ${toDelActions.size}, " +
                    toDelActions.map {
                        "${it.id} - ${it.entityName} - ${it.actionDisplayNew}"
                    }
        )
        L.i(
            "ValidateZigbeeScene",
            "filterMapV2 toAddActions.size: ${toAddActions.size}, " +
                    toAddActions.map {
                        "${it.id} - ${it.entityName} - ${it.actionDisplayNew}"
                    }
        )

        if (toDelActions.isEmpty() && toAddActions.isEmpty()) {
            // When nothing changed, both result lists come back null rather than empty.
            return ValidateSceneResultBean(null, null, parameters.actionType)
        }

        // delete actions to be removed.
        if (toDelActions.isNotEmpty()) {
            // Deletes are sent before any device is driven with new actions.
            sendGidSidActions(
                SendGidSidType.ACTION_TYPE_DELETE.type,
                toDelActions,
                extRepository,
                successResults,
                failedResults,
                standardInfoMap
            )
        }

        if (toAddActions.isNotEmpty()) {
            val addActions = ArrayList<SceneAction>()
            toAddActions.forEach { action ->
                val devId = action.entityId
                val commandProperty = action.executorProperty
                // Only isModeWR decides whether an action moves on to the add pass; isDeviceDpOk
                // is only logged.
                val isModeWR = extRepository.isExecutorPropertyValid(devId, commandProperty)
                val isDeviceDpOk = extRepository.matchesExecutorProperty(devId, commandProperty)
                if (isModeWR) {
                    L.i(
                        "ValidateZigbeeScene",
                        "devId: ${action.entityId}, action: ${action.actionDisplayNew}, isModeWR: $isModeWR, isDeviceDpOk: $isDeviceDpOk."
                    )
                    addActions.add(action)
                }
                // Runs for every add action, including those left out of addActions.
                extRepository.executeAction(action)
            }

            // Groups the add actions by device id while keeping their first-seen order, for
            // monitoring and failure reporting.
            val devIdActions = LinkedHashMap<String, MutableList<SceneAction>>()
            toAddActions.forEach { action ->
                if (devIdActions.containsKey(action.entityId)) {
                    devIdActions[action.entityId]!!.add(action)
                } else {
                    devIdActions[action.entityId] =
                        mutableListOf(action)
                }
            }

            // Any result other than -1 or 0 is not logged, but the checks after it still run.
            when (monitorDeviceReports(addActions, devIdActions, toAddActions.size, extRepository)) {
                -1 -> {
                    L.i("ValidateZigbeeScene", "monitor device timeout end.")
                }

                0 -> {
                    L.i("ValidateZigbeeScene", "monitor device normal end.")
                }
            }

            // Any grouped action that is not in addActions after monitoring is reported as a
            // timeout failure. This includes actions left out earlier because isModeWR was false.
            devIdActions.values.forEach { actions ->
                for (action in actions) {
                    if (addActions.contains(action).not()) {
                        L.e(
                            "ValidateZigbeeScene",
                            "devId: ${action.entityId}, action: ${action.actionDisplayNew} wait executeDeviceDp report failed."
                        )
                        failedResults.add(
                            ValidateSceneResultItemBean(
                                action,
                                false,
                                toResultCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_TIMEOUT.type)
                            )
                        )
                    }
                }
            }

            if (addActions.isNotEmpty()) {
                val toGetDevIdList = ArrayList<String>()
                // Actions that still lack standard info are grouped by their device's
                // communicationId. That id is used as the gateway key, and each distinct id is
                // requested only once.
                val gwActionMap = mutableMapOf<String, MutableList<SceneAction>>()
                // pick actions and group actions by gwid.
                addActions.forEach { action ->
                    if (action.containStandardSceneInfo().not()) {
                        val device = extRepository.getDevice(action.entityId)
                        device?.let {
                            if (!toGetDevIdList.contains(device.communicationId)) {
                                toGetDevIdList.add(device.communicationId)
                            }
                            if (gwActionMap[device.communicationId] != null) {
                                gwActionMap[device.communicationId]!!.add(action)
                            } else {
                                gwActionMap[device.communicationId] =
                                    mutableListOf(action)
                            }
                        }
                    }
                }
                // request standard info from service.
                if (toGetDevIdList.size > 0) {
                    // One request covers every gateway gathered above.
                    val standardSceneInfos = deviceRepository.getStandardSceneInfos(toGetDevIdList)
                    if (standardSceneInfos.isEmpty()) {
                        gwActionMap.values.forEach { actions ->
                            for (action in actions) {
                                L.e(
                                    "ValidateZigbeeScene",
                                    "devId: ${action.entityId}, action: ${action.actionDisplayNew} getStandardInfo failed."
                                )
                                failedResults.add(
                                    ValidateSceneResultItemBean(
                                        action,
                                        false,
                                        toResultCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_TIMEOUT.type)
                                    )
                                )
                            }
                        }
                        // Only the actions that waited on the lookup are removed from the later
                        // add send; the loop above has already moved them to the failed results.
                        gwActionMap.values.forEach { addActions.removeAll(it) }
                    } else {
                        for ((devId, actions) in gwActionMap) {
                            // Matches the returned entries to gateways by gwId. When more than one
                            // entry matches, the first one is used.
                            val tmp = standardSceneInfos.firstOrNull { it.gwId == devId }
                            if (tmp != null) {
                                for (action in actions) {
                                    // Writes the values in sid, gid, gwId order, the same layout
                                    // collectActionChanges produces.
                                    action.standardSceneInfo = arrayOf(tmp.sid, tmp.gid, tmp.gwId)
                                }
                            } else {
                                // Actions whose gateway has no entry in the response are recorded
                                // as timeout failures.
                                for (action in actions) {
                                    L.e(
                                        "ValidateZigbeeScene",
                                        "devId: ${action.entityId}, action: ${action.actionDisplayNew} getStandardInfo missed."
                                    )
                                    failedResults.add(
                                        ValidateSceneResultItemBean(
                                            action,
                                            false,
                                            toResultCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_TIMEOUT.type)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // add actions to be added.
            if (addActions.isNotEmpty()) {
                // Passes a copy, so the later result handling does not rely on addActions itself.
                sendGidSidActions(
                    SendGidSidType.ACTION_TYPE_ADD.type,
                    addActions.toList(),
                    extRepository,
                    successResults,
                    failedResults,
                    standardInfoMap
                )
            }
        }

        // When the change also added actions, success results for deleted actions are dropped, so
        // the success list reflects only the adds. A delete-only run keeps its delete results.
        val iterator = successResults.iterator()
        while (iterator.hasNext()) {
            val result = iterator.next()
            if (toAddActions.isNotEmpty() && toDelActions.contains(result.sceneAction)) {
                iterator.remove()
                L.i(
                    "ValidateZigbeeScene",
                    "devId: ${result.sceneAction.entityId}, action: ${result.sceneAction.actionDisplayNew} succeed, actionType: ${parameters.actionType} does not show in success result."
                )
            }
        }

        // Failed actions that carry standard info have sid, gid and gwId removed from
        // extraProperty, so they do not keep ids for a scene that was not set up on the device.
        failedResults.forEach {
            val action = it.sceneAction
            if (action.containStandardSceneInfo()) {
                action.extraProperty?.run {
                    // clear the standard scene info ('sid', 'gid', 'gwId') of the failed action.
                    remove("gid")
                    remove("sid")
                    remove("gwId")
                }
                L.i(
                    "ValidateZigbeeScene",
                    "devId: ${action.entityId}, action: ${action.actionDisplayNew} failed, actionType: ${parameters.actionType} clearStandardSceneInfo."
                )
            }
        }

        // Both lists are returned even when empty, unlike the early return for the no-change case.
        return ValidateSceneResultBean(successResults, failedResults, parameters.actionType)
    }

}
