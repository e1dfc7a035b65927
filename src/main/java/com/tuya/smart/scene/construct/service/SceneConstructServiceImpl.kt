package com.tuya.smart.scene.construct.service

import android.content.Context
import android.content.Intent
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity
import com.calverex.smart.scene.construct.extension.IconStyleActivity
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.EntryPointHelper
import unnamed.IntentConsumer
import unnamed.SceneActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase

class SceneConstructServiceImpl : SceneConstructService() {
    /**
     * Dependencies are looked up from the application-level graph on every call, so this service
     * keeps no state of its own between calls.
     */
    interface RouterEntryPoint {
        val actionSender: SceneActionUseCase
        val conditionSender: UpdateEditConditionUseCase
        val editSceneRepository: EditSceneRepository
        val deviceRepository: DeviceRepository
        val coroutineScope: CoroutineScope
    }

    override fun launchSceneDetailActivity(
        context: Context,
        sceneId: String?,
        deviceId: String?,
        source: String?
    ) {
        SceneDetailActivity.launch(context, sceneId, source, deviceId)
    }

    /**
     * The action is sent as a one-element list paired with the caller's index, which may be null.
     */
    override fun updateEditSceneAction(context: Context, action: SceneAction, index: Int?) {
        EntryPointHelper.fromApplication(context, RouterEntryPoint::class.java).apply {
            // The update runs on the shared scope and this method returns before it finishes, so
            // callers cannot assume the action is already applied when it returns.
            coroutineScope.launch { actionSender.execute(Pair(listOf(action), index)) }
        }
    }

    override fun updateEditSceneCondition(context: Context, condition: SceneCondition, index: Int?) {
        EntryPointHelper.fromApplication(context, RouterEntryPoint::class.java).apply {
            // Like the action update, this returns immediately and the condition is applied later
            // on the shared scope.
            coroutineScope.launch { conditionSender.execute(Pair(condition, index)) }
        }
    }

    /**
     * Returns a snapshot of the current value, or null when no scene is being edited. Later
     * changes are not reflected.
     */
    override fun getEditingScene(context: Context): NormalScene? {
        return EntryPointHelper.fromApplication(context, RouterEntryPoint::class.java)
            .editSceneRepository.editingScene.value
    }

    /**
     * Returns the "uiid" entry of the device's info and falls back to an empty string when the map
     * is absent, the device is unknown or the entry is missing.
     */
    override fun getDeviceDisplayName(context: Context, deviceId: String): String {
        return EntryPointHelper.fromApplication(context, RouterEntryPoint::class.java)
            .deviceRepository.deviceInfoMap?.get(deviceId)?.get("uiid") ?: ""
    }

    override fun clearEditingScene(context: Context) {
        ConstructGuideActivity.launch(context)
    }

    override fun launchEffectivePeriodActivity(
        context: Context,
        preConditionString: String?,
        isFromRn: Boolean,
        resultLauncher: IntentConsumer<Intent>?
    ) {
        EffectivePeriodActivity.launch(context, preConditionString, isFromRn, resultLauncher)
    }

    override fun updateSceneStyle(context: Context, color: String?, icon: String?) {
        IconStyleActivity.launch(context, color, icon)
    }
}
