/*
 * Declares the scene operations a view model exposes: running scenes, pre-executing, changing a
 * delayed execution and editing a scene. It also declares the navigationEvents flow, which carries
 * one-shot UI actions. showSceneMenu is a shared default that builds the per-scene dropdown and
 * wires its entries back to changeDelayExecution and editSceneDetail, which implementations
 * supply.
 */
package com.calverex.smart.scene.home

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import com.calverex.smart.scene.home.widget.DropdownMenuDataV2
import com.calverex.smart.scene.home.widget.DropdownMenuTypeV2
import com.calverex.smart.scene.home.widget.FloatMenuV2
import com.calverex.smart.scene.model.home.DelayJobChangeType
import kotlinx.coroutines.flow.Flow

interface SceneOperateViewModelDelegate {

    val navigationEvents: Flow<SceneNavigationAction>

    fun showSceneMenu(
        activity: Activity,
        sceneId: String,
        hasTimer: Boolean,
        anchorView: View,
        yOff: Int,
    ) {
        // LinkedHashMap keeps insertion order, so the delay entry comes before the edit entry.
        // When hasTimer is true the entry cancels the delay and calls changeDelayExecution with
        // EXECUTION_JOB_DELETE. When it is false the entry sets a delay and passes
        // EXECUTION_JOB_ADD.
        val dropdownMenuInfoMap: LinkedHashMap<DropdownMenuTypeV2, (sceneId: String) -> Unit> =
            LinkedHashMap<DropdownMenuTypeV2, (sceneId: String) -> Unit>().apply {
                put(
                    if (hasTimer) {
                        DropdownMenuTypeV2.CANCEL_DELAYED_EXECUTION
                    } else {
                        DropdownMenuTypeV2.DELAY_EXECUTION
                    }
                ) {
                    changeDelayExecution(
                        it,
                        if (hasTimer) {
                            DelayJobChangeType.EXECUTION_JOB_DELETE
                        } else {
                            DelayJobChangeType.EXECUTION_JOB_ADD
                        }
                    )
                }
                put(DropdownMenuTypeV2.EDIT_SCENE_DETAIL) {
                    editSceneDetail(it)
                }
            }

        val floatMenu = FloatMenuV2(
            activity = activity,
            sceneId = sceneId,
            menuData = DropdownMenuDataV2(dropdownMenuInfoMap),
            anchor = anchorView
        )
        // Gravity.START and the caller's yOff are passed through to FloatMenuV2 as placement.
        floatMenu.showMenu(Gravity.START, yOff)
    }

    fun runScene(
        activity: Context,
        sceneId: String,
        source: String
    )

    fun runManualScene(
        activity: Context,
        sceneId: String,
        source: String
    )

    fun changeDelayExecution(
        sceneId: String,
        op: DelayJobChangeType
    )

    fun preExecuteScene(
        sceneId: String,
    )

    fun editSceneDetail(sceneId: String)
}
