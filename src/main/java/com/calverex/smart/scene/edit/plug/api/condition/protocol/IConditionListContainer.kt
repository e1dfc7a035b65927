package com.calverex.smart.scene.edit.plug.api.condition.protocol

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.condition.bean.ExternalSceneConditionRouter

/**
 * The condition list that a scene plug-in hands back from AbsPlugSceneConditionService.getConditionList.
 */
interface IConditionListContainer {
    /** Opens the page of a condition that the plug-in adds (by its entity type). */
    fun route(context: Context, resultLauncher: ActivityResultLauncher<Intent>?, router: ExternalSceneConditionRouter)
}
