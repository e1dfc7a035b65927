package com.calverex.smart.scene.edit.plug.api.rn

import android.app.Activity
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The scene panel's page routes that a scene plug-in may take over; the page's answer goes to the
 * callback. Each route that the plug-in leaves alone answers NOT_HANDLED, and the panel then uses
 * the built-in route.
 */
interface IPlugSceneRNRouter {

    fun editCondition(activity: Activity, data: Map<String, Any?>, callback: Callback): PlugSceneResponse<Boolean> =
        PlugSceneResponse.NOT_HANDLED

    fun createCondition(activity: Activity, data: Map<String, Any?>, callback: Callback): PlugSceneResponse<Boolean> =
        PlugSceneResponse.NOT_HANDLED

    fun openPreConditionPage(activity: Activity, data: Map<String, Any?>, callback: Callback): PlugSceneResponse<Boolean> =
        PlugSceneResponse.NOT_HANDLED

    fun bindSigMeshBtn(activity: Activity, data: String, callback: Callback): PlugSceneResponse<Boolean> =
        PlugSceneResponse.NOT_HANDLED

    fun createManualWithoutGateway(activity: Activity, data: String, callback: Callback): PlugSceneResponse<Boolean> =
        PlugSceneResponse.NOT_HANDLED

    fun editManualWithoutGateway(activity: Activity, data: String, callback: Callback): PlugSceneResponse<Boolean> =
        PlugSceneResponse.NOT_HANDLED

    fun createAction(activity: Activity, data: Map<String, Any?>, callback: Callback): PlugSceneResponse<Boolean> =
        PlugSceneResponse.NOT_HANDLED

    fun editAction(activity: Activity, data: Map<String, Any?>, callback: Callback): PlugSceneResponse<Boolean> =
        PlugSceneResponse.NOT_HANDLED

    fun clearActionInDev(activity: Activity, data: String, callback: Callback): PlugSceneResponse<Boolean> =
        PlugSceneResponse.NOT_HANDLED

    fun showColorfulDialog(activity: Activity, data: Map<String, Any?>, callback: Callback): PlugSceneResponse<Boolean> =
        PlugSceneResponse.NOT_HANDLED
}
