/*
 * Handles the outcome of saving a scene. For the two business-create sources, a successful save is
 * first returned to the caller as an activity result; location reporting then runs for every
 * emission. An error re-enables the two controls and may show a toast. A success updates the home
 * card, sends analytics, broadcasts the scene event, and notifies either the automation or the
 * callback path. Every emission, including Loading, ends with one analytics event carrying
 * whatever properties were collected.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.content.Intent
import com.calverex.sdk.scene.utils.CovertCompatUtil
import com.calverex.smart.scene.base.bean.SmartSceneBean
import com.calverex.smart.scene.business.service.SceneEventAction
import com.calverex.smart.scene.business.service.postCreateAuto
import com.calverex.smart.scene.business.service.postCreateSceneResult
import com.calverex.smart.scene.business.service.postEditAuto
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.thingIdsOf
import com.calverex.smart.scene.core.sceneTypeOf
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.model.result.successOr
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import java.io.Serializable
import kotlinx.coroutines.flow.FlowCollector

internal class SceneResultCollector(private val activity: SceneDetailActivity) : FlowCollector<Result<NormalScene>> {
    override suspend fun emit(value: Result<NormalScene>) {
        // Any other source sets no activity result, and a failed save sets none either.
        when (activity.source) {
            "createBizScene" -> if (value.succeeded)
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(
                            "SmartSceneBean",
                            SmartSceneBean(CovertCompatUtil.normalSceneToSceneBean(value.data, true)),
                        )
                    },
                )
            "createBizScene2" -> if (value.succeeded)
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(
                            "NormalScene",
                            value.data as Serializable?,
                        )
                    },
                )
        }

        // This runs before the result type is inspected, so it sees error and loading emissions
        // too.
        MapUtil.reportLocationIfNeeded(value.data, false)

        val properties = mutableMapOf<String, Any?>()
        when (value) {
            is Result.Error -> {
                with(activity.binding) {
                    // On error both views become clickable again at full alpha.
                    b.apply {
                        isClickable = true
                        alpha = 1F
                    }
                    o.getMenuChild(0)?.apply {
                        isClickable = true
                        alpha = 1F
                    }
                }
                // An error without a message shows no toast and leaves the properties empty for
                // the final event.
                value.exception.message?.let { message ->
                    UIUtil.showStyledToast(activity, message, ThingCommonToastStyleEnum.ERROR)
                    properties["status"] = "failed"
                    properties["errorReason"] = message
                }
            }
            is Result.Success -> {
                with(activity.binding) {
                    // The switch decides between adding the saved id as a home card, using an
                    // empty string when the id is null, and removing the card.
                    if (e.infoSwitchChecked) {
                        activity.viewModel.addHomeCard(value.data?.id.orEmpty())
                    } else {
                        activity.viewModel.deleteHomeCard()
                    }
                }

                // Status is recorded before data is checked, so a success without data still
                // reports "succ" but skips the scene analytics and scene event.
                properties["status"] = "succ"
                value.successOr(null)?.let { scene ->
                    val (actionThingId, conditionThingId) = scene.thingIdsOf
                    properties["actionThingId"] = actionThingId
                    properties["conditionThingId"] = conditionThingId
                    // A null or empty edit id counts as creation.
                    properties["source"] = if (activity.editSceneId.isNullOrEmpty()) "createPage" else "editPage"
                    val propertiesThing = mutableMapOf<String, String>()
                    propertiesThing["sceneType"] = scene.sceneTypeOf
                    propertiesThing["sceneId"] = scene.id
                    propertiesThing["homeId"] = RelationUtil.getCurrentHomeId().toString()
                    propertiesThing["sceneSource"] = "customize"
                    AnalysisUtil.trackEvent("thing_s5vo8xpnsysuepuedhsqhxa0mojlee5y", propertiesThing)

                    // This check is != null, unlike the empty checks elsewhere, so an empty edit
                    // id still sends the second event.
                    if (activity.editSceneId != null) {
                        // 编辑场景埋点
                        val propertiesThing2 = propertiesThing.toMutableMap()
                        // The copy keeps sceneType, sceneId and homeId but drops sceneSource.
                        propertiesThing2.remove("sceneSource")
                        AnalysisUtil.trackEvent("thing_i2sgf0jm9oydzwxd00x9knr1dk9707np", propertiesThing2)
                    }
                    activity.sendSceneEvent(
                        scene,
                        if (!activity.editSceneId.isNullOrEmpty()) SceneEventAction.SCENE_EVENT_TYPE_UPDATE.action
                        else SceneEventAction.SCENE_EVENT_TYPE_ADD.action,
                        true,
                    )
                }


                // This is posted for every success, whatever the scene type.
                postCreateSceneResult(true)
                // A null scene or a non-automation type takes the else branch.
                when (value.data?.sceneType()) {
                    SceneType.SCENE_TYPE_AUTOMATION -> {
                        when {
                            // Editing takes precedence over the source: only new automations from
                            // "createAuto" or "createAutoWithCondition" post a create event, and
                            // other sources post nothing here.
                            !activity.editSceneId.isNullOrEmpty() -> {
                                if (!activity.editSceneId.isNullOrEmpty())
                                    postEditAuto(activity, value.data?.id)
                            }
                            "createAuto" == activity.source -> postCreateAuto(value.data?.id)
                            "createAutoWithCondition" == activity.source -> postCreateAuto(value.data?.id)
                        }
                        // The second argument is true only on the automation path.
                        activity.onSceneSaved(value.data?.id, true)
                    }
                    else -> {
                        activity.viewModel.onCallbackAction(
                            value.data?.id,
                            if (!activity.editSceneId.isNullOrEmpty()) RNCallbackActionEnum.TYPE_EDIT_SCENE
                            else RNCallbackActionEnum.TYPE_CREATE_SCENE,
                        )
                        activity.onSceneSaved(value.data?.id, false)
                    }
                }

            }
            // Loading changes nothing here, but execution still reaches the final event, which is
            // then sent with empty properties.
            Result.Loading -> Unit
        }

        // Sent once per emission, after all other handling has finished.
        AnalysisUtil.trackEvent("thing_66snhg5vn637kltjiyctgf6tbyn1g00a", properties)
    }
}
