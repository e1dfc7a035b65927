package com.calverex.smart.scene.edit.plug.api.zigvalidate

import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean

/**
 * What the scene editor hears from a Zigbee local scene validator: the action that it validates,
 * each start of a validation, and its result.
 */
interface ZigbeeLocalSceneValidatorHook {

    fun onValidateAction(activity: AppCompatActivity?, actionType: ValidateSceneActionEnum, sceneName: String?)

    fun onValidateResult(result: ValidateSceneResultBean?)

    fun onValidating(validator: ZigbeeLocalSceneValidator)
}
