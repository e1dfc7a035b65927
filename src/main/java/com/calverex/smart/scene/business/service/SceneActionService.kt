/*
 * Contract for opening the action-picking screens of the scene editor: linkage choice, delay
 * setting, RN action selection and push recipients. Implementations start the screens and may
 * return results through the optional ActivityResultLauncher. The concrete methods at the end are
 * aliases that forward their arguments unchanged to the abstract launchers.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType

/**
 * 动作类相关service
 */
abstract class SceneActionService : MicroService() {
    /**
     * Defaults declared here apply to every override, since Kotlin forbids overrides from
     * restating them. needClearRNCallbackOnBacking defaults to true.
     */
    abstract fun launchChooseLinkageActivity(
        context: Context,
        sceneType: SceneType,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        checkedString: String? = null,
        needClearRNCallbackOnBacking: Boolean = true,
        isFromRn: Boolean = false
    )

    /**
     * This launcher carries no bizType; launchDelayActivityWithBizType is the variant that passes
     * one.
     */
    abstract fun launchDelayActivity(
        context: Context,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        delayAction: SceneAction? = null,
        isFromRn: Boolean = false
    )

    /**
     * 跳转到延时设置页面
     */
    abstract fun launchDelayActivityWithBizType(
        context: Context,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        delayAction: SceneAction?,
        isFromRn: Boolean,
        bizType: Int?
    )

    /**
     * No parameter has a default, so callers pass every argument, nulls included.
     */
    abstract fun launchRnActionActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        rnCheckedActionArrayStr: String?,
        rnSmartType: SceneType?,
        isFromRn: Boolean
    )

    abstract fun launchMessagePushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        checkedList: Array<String>? = null,
        isFromRn: Boolean = false
    )

    // The names under which the scene's editor opens the screens above.

    fun launchRuleActivity(
        context: Context,
        sceneType: SceneType,
        resultLauncher: ActivityResultLauncher<Intent>?,
        checkedString: String?,
        needClearRNCallbackOnBacking: Boolean,
        isFromRn: Boolean
    ) = launchChooseLinkageActivity(context, sceneType, resultLauncher, checkedString, needClearRNCallbackOnBacking, isFromRn)

    /**
     * Forwards to launchDelayActivity, so no bizType reaches the screen through this alias.
     */
    fun launchDelayEditActivity(
        context: Context,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        delayAction: SceneAction?,
        isFromRn: Boolean
    ) = launchDelayActivity(context, index, resultLauncher, delayAction, isFromRn)

    /**
     * Keeps the same defaults as launchMessagePushActivity, so launchAppPushActivity(context)
     * opens the push screen with no launcher and nothing preselected.
     */
    fun launchAppPushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        checkedList: Array<String>? = null,
        isFromRn: Boolean = false
    ) = launchMessagePushActivity(context, resultLauncher, checkedList, isFromRn)
}
