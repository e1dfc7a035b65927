/*
 * Declares the scene editor's action routes. Each takes a Context, a launcher that may be null and
 * a parameter bean, and answers a PlugSceneResponse<Boolean>. The default bodies hand back the
 * shared UNPROCESSED object, whose isSuccess() is false. Callers can therefore tell a route that
 * no implementation serves from one that opened its page.
 */
package com.calverex.smart.scene.edit.plug.api.action

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.calverex.smart.scene.edit.plug.api.action.bean.ChooseActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.DelayActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.LinkageTypeListRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.MessagePushRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The scene editor's action pages. As in IPlugSceneConditionRouter, a route that an implementation
 * leaves out answers UNPROCESSED.
 */
interface IPlugSceneActionRouter {

    /**
     * Because resultLauncher is nullable, an override has to cope with a call that brings no
     * launcher for the page's result.
     */
    fun toMessagePush(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: MessagePushRouter
    ): PlugSceneResponse<Boolean> {
        // UNPROCESSED is the single object built as PlugSceneResponse(false, false), so its data
        // is false as well as its success.
        return PlugSceneResponse.UNPROCESSED
    }

    fun toDelayAction(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DelayActionRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    fun toLinkageTypeList(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: LinkageTypeListRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * An override reads its fields from param, a ChooseActionRouter whose sceneType is the only
     * field without a default.
     */
    fun toChooseAction(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: ChooseActionRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }
}
