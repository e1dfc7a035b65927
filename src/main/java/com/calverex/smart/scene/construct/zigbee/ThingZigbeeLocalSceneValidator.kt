package com.calverex.smart.scene.construct.zigbee

import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.scene.core.domain.device.ValidateSceneLocalParam
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.edit.plug.api.zigvalidate.AbsZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data

/**
 * The editor's own Zigbee local scene validator: it has [ValidateSceneUseCase] send the scene's
 * action changes to the devices' gateways and tells the hook what it validates, that it starts and
 * its result. A retry (a last result with failures) sends again only the actions that failed: the
 * failed deletions for a deleted scene, else the new actions of the failed devices, as additions.
 */
class ThingZigbeeLocalSceneValidator(
    private val validateSceneUseCase: ValidateSceneUseCase,
    hook: ZigbeeLocalSceneValidatorHook?,
) : AbsZigbeeLocalSceneValidator(hook) {

    override suspend fun validate(
        activity: AppCompatActivity?,
        sceneName: String,
        actionType: ValidateSceneActionEnum,
        newActions: List<SceneAction>?,
        oldActions: List<SceneAction>?,
        lastResult: ValidateSceneResultBean?
    ): Result<ValidateSceneResultBean> {
        hook?.onValidateAction(activity, actionType, sceneName)
        hook?.onValidating(this)
        val failed = lastResult?.failTasks?.map { it.sceneAction }.orEmpty()
        val param = when {
            failed.isEmpty() -> ValidateSceneLocalParam(newActions, oldActions, actionType)
            actionType == ValidateSceneActionEnum.ACTION_DELETE_SCENE ->
                ValidateSceneLocalParam(null, failed, actionType)
            else -> {
                val failedDevIds = failed.map { it.entityId }.toSet()
                ValidateSceneLocalParam(
                    newActions?.filter { it.entityId in failedDevIds },
                    null,
                    ValidateSceneActionEnum.ACTION_CREATE_SCENE
                )
            }
        }
        val result = when (val answer = validateSceneUseCase(param)) {
            is Result.Success -> Result.Success(answer.data.copy(actionType = actionType))
            else -> answer
        }
        hook?.onValidateResult(result.data)
        return result
    }
}
