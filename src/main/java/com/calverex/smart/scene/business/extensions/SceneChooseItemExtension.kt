/*
 * Derives a scene item's status from the devices its actions and, for automations, its conditions
 * refer to, with DeviceUtil.getDeviceBean resolving each device. Offline takes precedence: the
 * first device found with isOnline false returns HAS_OFFLINE immediately, otherwise any delete
 * mark yields HAS_REMOVED, else NORMAL.
 */
package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

val NormalSceneChooseItem.sceneStatus: SceneStatusType
    get() {
        var isOffline = false
        var isRemoved = false

        actions?.takeIf { it.isNotEmpty() }?.forEach { action ->
            if (action.actionExecutor in scenarioV2BatchControlTypeArray || action.actionExecutor == "spaceSnapshot") {
                // Each group's entityId is looked up; a missing id becomes "" and groups whose
                // lookup gives null drop out.
                val actions = action.relationGroup?.groups?.mapNotNull { group ->
                    DeviceUtil.getDeviceBean(group["entityId"] as? String ?: "")
                }
                // Comparing with false means a null online state is not treated as offline.
                val hasOffline = actions?.any {
                    it.isOnline == false
                } ?: false

                isOffline = isOffline || hasOffline
                // A batch-control action whose group resolves to no devices counts as removed
                val isEmpty = actions?.isEmpty() ?: true
                // The empty-group rule applies only to batch-control types, so spaceSnapshot
                // counts as removed only through its delete mark.
                isRemoved = isRemoved || action.isDevDelMark==true ||
                    (action.actionExecutor in scenarioV2BatchControlTypeArray && isEmpty)
            } else {
                val isDeviceOffline = DeviceUtil.getDeviceBean(action.entityId ?: "")?.isOnline == false
                isOffline = isOffline || isDeviceOffline
                isRemoved = isRemoved || action.isDevDelMark==true
            }

            // One offline device settles the result, so later actions are not examined.
            if (isOffline) {
                return SceneStatusType.SCENE_STATE_HAS_OFFLINE
            }
        }

        // Conditions are checked only when no action was marked removed, so offline condition
        // devices are not reported then.
        if (sceneType == SceneType.SCENE_TYPE_AUTOMATION && !isOffline && !isRemoved) {
            conditions?.takeIf { it.isNotEmpty() }?.forEach { condition ->
                isOffline = isOffline || DeviceUtil.getDeviceBean(condition.entityId ?: "")?.isOnline == false
                if (isOffline) {
                    return SceneStatusType.SCENE_STATE_HAS_OFFLINE
                }

                isRemoved = isRemoved || condition.isDevDelMark==true
            }
        }

       return when {
            isOffline -> SceneStatusType.SCENE_STATE_HAS_OFFLINE
            // Removal is reported only when no checked device was offline.
            isRemoved -> SceneStatusType.SCENE_STATE_HAS_REMOVED
            else -> SceneStatusType.SCENE_STATE_NORMAL
        }
    }
