package com.calverex.smart.scene.edit.plug.api.zigvalidate

import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result

/**
 * Checks that the Zigbee devices of a local scene take the scene's new actions (and drop its old
 * ones) before the scene is saved or deleted. validate also takes the result of the last check, so
 * that a retry only repeats what failed; validateLocalScene is the same check with no last result.
 */
interface ZigbeeLocalSceneValidator {

    /** The validator's hash code in hex, for the editor's logs. */
    val hashCodeHex: String

    suspend fun validate(
        activity: AppCompatActivity?,
        sceneName: String,
        actionType: ValidateSceneActionEnum,
        newActions: List<SceneAction>?,
        oldActions: List<SceneAction>?,
        lastResult: ValidateSceneResultBean? = null
    ): Result<ValidateSceneResultBean>

    suspend fun validateLocalScene(
        activity: AppCompatActivity?,
        sceneName: String,
        actionType: ValidateSceneActionEnum,
        newActions: List<SceneAction>?,
        oldActions: List<SceneAction>?
    ): Result<ValidateSceneResultBean> = validate(activity, sceneName, actionType, newActions, oldActions, null)
}
