/*
 * Decides whether an edited scene must be validated before saving. Toggle and step actions are
 * left out, and the remaining actions of both scenes are compared per entity on online ZigBee
 * sub-devices. Old actions with no matching new action become drafts, and new actions with no
 * matching old action become pending. If either list is non-empty, both lists are stored, a
 * validation event is sent and the validation result is emitted instead of saving; otherwise the
 * save result is emitted.
 */
package com.tuya.smart.scene.construct.detail

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneValidateType
import com.calverex.smart.scene.model.device.SceneValidateResultBean
import com.calverex.smart.scene.model.result.getData
import unnamed.DeviceCache
import com.calverex.smart.scene.business.util.RelationUtil
import unnamed.SceneActionsRequest

/**
 * 编辑场景 - 前置校验。
 * - 若存在 ZigBee 子设备且有待下发/待删除动作：调用校验用例并发出校验结果，否则直接保存。
 */
internal suspend fun SceneDetailViewModel.validateEditSceneCoroutine(
    newScene: NormalScene,
    oldScene: NormalScene?
) {
    var hasZigbee = false
    // This check ignores online state. An exception during the scan leaves hasZigbee as already
    // set, so a later throw cannot undo a ZigBee device already found.
    try {
        newScene.getActions()?.forEach { if (it != null && DeviceCache.getDevice(it.entityId)?.isZigBeeSubDev() == true) hasZigbee = true }
        if (!hasZigbee) {
            oldScene?.getActions()?.forEach { if (it != null && DeviceCache.getDevice(it.entityId)?.isZigBeeSubDev() == true) hasZigbee = true }
        }
    } catch (e: Exception) { }

    if (hasZigbee) {
        val pendingActions = ArrayList<SceneAction>()
        val draftActions = ArrayList<SceneAction>()
        val draftIds = ArrayList<String>()
        val pendingIds = ArrayList<String>()
        val oldActions = ArrayList<SceneAction>()
        val newActions = ArrayList<SceneAction>()

        oldScene?.getActions()?.forEach { if (!isToggleOrStepAction(it.actionExecutor)) oldActions.add(it) }
        newScene.getActions()?.forEach { if (!isToggleOrStepAction(it.actionExecutor)) newActions.add(it) }

        oldActions.forEach { oldAction ->
            val dev = DeviceCache.getDevice(oldAction.entityId)
            if (dev != null && dev.getIsOnline() && dev.isZigBeeSubDev()) {
                var draft = true
                for (newAction in newActions) {
                    // A match needs the same entity, equal property counts and at least one equal
                    // key-value pair. For example, old {1:true, 2:50} and new {1:true, 2:80} match
                    // through key 1, so the old action is not a draft.
                    if (oldAction.entityId == newAction.entityId && oldAction.executorProperty.size == newAction.executorProperty.size) {
                        var isSame = false
                        for ((key, value) in oldAction.executorProperty) {
                            if (newAction.executorProperty.containsKey(key) && value.equals(newAction.executorProperty[key])) {
                                isSame = true
                            }
                        }
                        if (isSame) draft = false
                    }
                }
                if (draft) {
                    draftActions.add(oldAction)
                    draftIds.add(oldAction.entityId)
                }
            }
        }
        newActions.forEach { newAction ->
            val dev = DeviceCache.getDevice(newAction.entityId)
            if (dev != null && dev.getIsOnline() && dev.isZigBeeSubDev()) {
                var pending = true
                // An entity already drafted skips the comparison, so its new actions stay pending;
                // for other entities, matching here ignores property counts.
                if (!draftIds.contains(newAction.entityId)) {
                    for (oldAction in oldActions) {
                        if (oldAction.entityId == newAction.entityId) {
                            var isSame = false
                            for ((key, value) in oldAction.executorProperty) {
                                if (newAction.executorProperty.containsKey(key) && value.equals(newAction.executorProperty[key])) {
                                    isSame = true
                                }
                            }
                            if (isSame) pending = false
                        }
                    }
                }
                if (pending) {
                    pendingActions.add(newAction)
                    pendingIds.add(newAction.entityId)
                }
            }
        }
        // Adds the remaining new actions of each pending entity, such as an unchanged second
        // action on the same device, so every pending device has all its new actions listed.
        newActions.forEach { if (pendingIds.contains(it.entityId) && !pendingActions.contains(it)) pendingActions.add(it) }

        if (pendingActions.isNotEmpty() || draftActions.isNotEmpty()) {
            validationEventChannel.trySend(Triple(true, SceneValidateType.TYPE_EDIT.type, newScene.name))
            setPendingActions(pendingActions)
            setDraftActions(draftActions)

            // A null validation result returns without emitting either a validation result or a
            // save result.
            val result =
                generateIconStyleUseCase(SceneActionsRequest(pendingActions, draftActions))
                    .getData()
                    ?: return
            validateResultStateFlow.emit(
                SceneValidateResultBean(
                    result.resultCode,
                    result.resultMessage,
                    SceneValidateType.TYPE_EDIT.type
                )
            )
            return
        }
    }
    // Reached when there is no ZigBee sub-device or when both lists are empty.
    sceneResultStateFlow.emit(saveEditSceneUseCase(Pair(RelationUtil.getHomeId(), newScene)))
}
