/*
 * Maps each navigation action to one piece of UI work: opening the scene detail, showing a toast,
 * showing a dialog fragment or an action sheet. The delay and offline dialogs need the activity to
 * be a FragmentActivity and use its supportFragmentManager. The execution result sheet uses the
 * fragmentManager argument instead. Each subtype carries only the data its own branch reads, and
 * the offline action also carries a callback that its branch can run.
 */
package com.calverex.smart.scene.home

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.checkConditions
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.execute.ExecuteResultFragment
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment
import com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum

/**
 * One-shot UI commands sent through navigationEvents. navigate() runs the UI work for each
 * subtype on the given activity.
 */
sealed class SceneNavigationAction {
    fun navigate(
        context: Activity,
        fragmentManager: FragmentManager,
    ) {
        // Each branch reads only the fields of its own subtype, and smart casts make those fields
        // available without an explicit cast.
        when (this) {
            is NavigationToDetail -> {
                // An automation goes through the relation check, and its conditions must pass
                // checkConditions before the detail opens. Any other scene type opens directly.
                if (normalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                    RelationUtil.runWithRelationCheck(context) {
                        normalScene.conditions.run {
                            checkConditions(context)
                        }.takeIf {
                            it
                        }?.run {
                            MicroServiceUtil.getSceneConstructService()?.launchSceneDetailActivity(
                                context,
                                normalScene.id
                            )
                        }
                    }
                } else {
                    MicroServiceUtil
                        .getSceneConstructService()
                        ?.launchSceneDetailActivity(context, normalScene.id)
                }
            }

            is NavigateToDelDelayResult -> {
                // Error and Success each show one toast. Loading shows nothing, so an in-progress
                // result gives no feedback.
                if (ret is Result.Error) {
                    UIUtil.showStyledToast(
                        context,
                        context.getString(R.string.scene_del_delay_fail),
                        ThingCommonToastStyleEnum.ERROR
                    )
                } else if (ret is Result.Loading) {
                } else if (ret is Result.Success) {
                    UIUtil.showStyledToast(
                        context,
                        context.getString(R.string.scene_del_delay_success),
                        ThingCommonToastStyleEnum.SUCCESS
                    )
                }
            }

            is NavigateToSetDelayExecution -> {
                // The dialog is shown on the activity's own manager, not on the fragmentManager
                // argument. A plain Activity therefore only logs an error.
                if (context is FragmentActivity) {
                    DelayExecutionSettingDialogFragment
                        .newInstance(sceneId)
                        .show(
                            context.supportFragmentManager,
                            DelayExecutionSettingDialogFragment::class.java.name
                        )
                } else {
                    L.e(
                        "OptimizeManualListFragment_",
                        "NavigateToSetDelayExecution failed, context is not FragmentActivity!!!"
                    )
                }
            }

            is NavigationToOffline -> {
                // The two options are in a fixed order: index 0 opens the offline device list and
                // index 1 runs operate. The label of the second option depends on whether the
                // scene is manual or an automation.
                val list =
                    listOf(
                        context.getString(com.calverex.smart.scene.business.R.string.scene_offline_option_detail),
                        context.getString(
                            if (type == SceneType.SCENE_TYPE_MANUAL) {
                                com.calverex.smart.scene.business.R.string.scene_offline_option_manual
                            } else {
                                com.calverex.smart.scene.business.R.string.scene_offline_option_automation
                            }
                        ),
                    )
                ThingCommonActionSheet.Builder(context)
                    .setCancelable(false)
                    .setItems(
                        list,
                        object : IThingCommonActionSheet.OnSelectListener {
                            override fun onSelect(
                                actionSheet: IThingCommonActionSheet,
                                index: Int,
                                option: CharSequence
                            ) {
                                when (index) {
                                    0 -> {
                                        //查看详情
                                        val ctx = context
                                        if (ctx is FragmentActivity) {
                                            val supportFragmentManager =
                                                ctx.supportFragmentManager
                                            // Committing a DialogFragment after the state is saved
                                            // throws IllegalStateException, and a finishing or
                                            // destroyed host cannot show it. In those cases the
                                            // selection is dropped with a log.
                                            if (ctx.isFinishing || ctx.isDestroyed || supportFragmentManager.isDestroyed || supportFragmentManager.isStateSaved) {
                                                L.e("ExecuteScene.execute", "NavigationToOffline failed, manager isDestroyed or isStateSaved!!!")
                                                // Leaves onSelect without showing anything.
                                                return
                                            }
                                            SceneOfflineDeviceListDialogFragment
                                                .newInstance(sceneId)
                                                .show(
                                                    ctx.supportFragmentManager,
                                                    SceneOfflineDeviceListDialogFragment::class.java.name
                                                )
                                        } else {
                                            L.e("ExecuteScene.execute", "NavigationToOffline failed, context is not FragmentActivity!!!")
                                        }
                                    }

                                    1 -> {
                                        // The caller decides what the second option does, and
                                        // receives the same sceneId this action carries.
                                        operate.invoke(sceneId)
                                    }

                                    else -> Unit
                                }
                            }
                        })
                    .show()
            }

            is NavigationToResult -> {
                // While a relation is active, the result sheet is not shown and a tip toast
                // appears instead.
                if (RelationUtil.hasRelation()) {
                    ThingToast.showIconToast(
                        context,
                        context.getString(R.string.scene_relation_execute_tip),
                        com.calverex.smart.uicommoncomponents.R.drawable.toast_icon
                    )
                } else {
                    // Uses the fragmentManager passed to navigate, unlike the delay and offline
                    // dialogs, so it works for a plain Activity too.
                    ExecuteResultFragment
                        .newInstance(sceneId)
                        .show(
                            fragmentManager,
                            ExecuteResultFragment::class.java.name
                        )
                }
            }

            is NavigationToWarning -> {
                UIUtil.showWarning(context, context.getString(resId))
            }
        }
    }

    /**
     * The outcome of deleting a delayed execution. Only Error and Success produce feedback.
     */
    class NavigateToDelDelayResult(val ret: Result<Boolean>) : SceneNavigationAction()

    class NavigateToSetDelayExecution(val sceneId: String) : SceneNavigationAction()

    class NavigationToDetail(val normalScene: NormalScene) : SceneNavigationAction()

    /**
     * type only chooses the label of the second option. operate is called with sceneId when that
     * option is picked.
     */
    class NavigationToOffline(
        val sceneId: String,
        val type: SceneType,
        val operate: (sceneId: String) -> Unit,
    ) : SceneNavigationAction()

    class NavigationToResult(val sceneId: String) : SceneNavigationAction()

    /**
     * A string resource id, resolved and shown as a warning.
     */
    class NavigationToWarning(val resId: Int) : SceneNavigationAction()
}
