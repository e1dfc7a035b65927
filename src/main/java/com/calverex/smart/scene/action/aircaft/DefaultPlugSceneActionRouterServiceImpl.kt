/*
 * Turns scene-action routing requests into activity launches. It extends
 * DefaultPlugSceneActionRouterService and implements IPlugSceneActionRouter. Each of the four
 * methods copies fields from its router bean into the matching activity's start helper. It also
 * forwards the nullable ActivityResultLauncher, which is what lets the caller receive the
 * activity's result. Every method then returns PlugSceneResponse.PROCESSED, whether or not
 * anything came back from the launched screen.
 */
package com.calverex.smart.scene.action.aircaft

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.action.delay.DelayActivity
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity
import com.calverex.smart.scene.action.push.MessagePushActivity
import com.calverex.smart.scene.edit.plug.api.action.DefaultPlugSceneActionRouterService
import com.calverex.smart.scene.edit.plug.api.action.IPlugSceneActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.ChooseActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.DelayActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.LinkageTypeListRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.MessagePushRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class DefaultPlugSceneActionRouterServiceImpl : DefaultPlugSceneActionRouterService(), IPlugSceneActionRouter {
    /**
     * Passes the previously checked list and the isFromRn flag to MessagePushActivity unchanged.
     */
    override fun toMessagePush(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: MessagePushRouter
    ): PlugSceneResponse<Boolean> {
        MessagePushActivity.Companion.start(
            context,
            resultLauncher,
            param.checkedList,
            param.isFromRn
        )
        return PlugSceneResponse.PROCESSED
    }

    /**
     * DelayActivity.start takes index before the launcher, unlike the other helpers here. Argument
     * order matters when editing this call.
     */
    override fun toDelayAction(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DelayActionRouter
    ): PlugSceneResponse<Boolean> {
        DelayActivity.start(
            context,
            param.index,
            resultLauncher,
            param.delayAction,
            param.isFromRn,
            param.bizType)
        return PlugSceneResponse.PROCESSED
    }

    /**
     * Forwards rnCheckedActionArrayStr and rnSmartType exactly as received, with no parsing or
     * checks here.
     */
    override fun toLinkageTypeList(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: LinkageTypeListRouter
    ): PlugSceneResponse<Boolean> {
        LinkageTypeListActivity.Companion.start(
            context,
            resultLauncher,
            param.rnCheckedActionArrayStr,
            param.rnSmartType,
            param.isFromRn
        )
        return PlugSceneResponse.PROCESSED
    }

    /**
     * sceneType comes before the launcher in this helper. needClearRNCallbackOnBacking is passed
     * straight through to ChooseLinkageActivity.
     */
    override fun toChooseAction(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: ChooseActionRouter
    ): PlugSceneResponse<Boolean> {
        ChooseLinkageActivity.Companion.start(
            context,
            param.sceneType,
            resultLauncher,
            param.checkedString,
            param.needClearRNCallbackOnBacking,
            param.isFromRn
        )
        return PlugSceneResponse.PROCESSED
    }
}
