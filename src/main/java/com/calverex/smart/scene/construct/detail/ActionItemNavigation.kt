package com.calverex.smart.scene.construct.detail

import android.app.Activity
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem

/**
 * Where a tap on an action type in the add-action list leads, in the form of
 * [ConditionItemNavigation].
 */
sealed class ActionItemNavigation {

    class NavigationToToast(val resId: Int) : ActionItemNavigation()

    class NavigationToCreateExtendAction(val actionItem: ActionItem) : ActionItemNavigation()

    /**
     * The action's own route, with the panel device of a local scene, the scene being edited and
     * whether another scene runs this one (then it is opened as a nested scene).
     */
    class NavigationToCreateAction(
        val actionItem: ActionItem,
        val zigbeeDevId: String?,
        val editScene: NormalScene?,
        val isNested: Boolean,
    ) : ActionItemNavigation()

    fun navigate(activity: Activity) {
        when (this) {
            is NavigationToToast -> {
                UIUtil.showToast(activity, activity.getString(this.resId))
            }

            is NavigationToCreateExtendAction -> {
                val jumpUrl = this.actionItem.extendItem?.jumpUrl
                L.i("EditScene_CreateAction", "${actionItem.actionType} jumpUrl is null? ${jumpUrl == null}")
                if (jumpUrl != null) {
                    RouterManager.routeToUrl(
                        activity, jumpUrl,
                        SceneUtil.createActionExecutorBundle(this.actionItem.actionType)
                    )
                }
            }

            is NavigationToCreateAction -> {
                SceneUtil.openSceneAction(
                    this.actionItem.actionType,
                    activity,
                    zigbeeDevId = this.zigbeeDevId,
                    editScene = this.editScene,
                    isNested = this.isNested,
                )
            }
        }
    }
}
