/*
 * Implements the scene action service by forwarding each launch request to the static start method
 * of one screen: linkage choice, delay, linkage type list or message push. It keeps no state of
 * its own. Every method passes isFromRn on to its screen. The caller's optional
 * ActivityResultLauncher is forwarded too, so any result returns through it.
 */
package com.calverex.smart.scene.action.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.action.delay.DelayActivity
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity
import com.calverex.smart.scene.action.push.MessagePushActivity
import com.calverex.smart.scene.business.service.SceneActionService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType

/**
 * Calls the SceneActionService constructor, so the parent is a class rather than an interface.
 */
class SceneActionServiceImpl : SceneActionService() {
    override fun launchChooseLinkageActivity(
        context: Context,
        sceneType: SceneType,
        resultLauncher: ActivityResultLauncher<Intent>?,
        checkedString: String?,
        needClearRNCallbackOnBacking: Boolean,
        isFromRn: Boolean
    ) {
        // needClearRNCallbackOnBacking is forwarded untouched; no other launcher here takes it.
        ChooseLinkageActivity.start(context, sceneType, resultLauncher, checkedString, needClearRNCallbackOnBacking, isFromRn)
    }

    override fun launchDelayActivity(
        context: Context,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        delayAction: SceneAction?,
        isFromRn: Boolean
    ) {
        // Behaves like launchDelayActivityWithBizType called with a null bizType, since both call
        // DelayActivity.start with the same argument order.
        DelayActivity.start(context, index, resultLauncher, delayAction, isFromRn, null)
    }

    override fun launchDelayActivityWithBizType(
        context: Context,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        delayAction: SceneAction?,
        isFromRn: Boolean,
        bizType: Int?
    ) {
        DelayActivity.start(context, index, resultLauncher, delayAction, isFromRn, bizType)
    }

    override fun launchRnActionActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        rnCheckedActionArrayStr: String?,
        rnSmartType: SceneType?,
        isFromRn: Boolean
    ) {
        // The rn-prefixed arguments go to LinkageTypeListActivity exactly as given.
        LinkageTypeListActivity.start(context, resultLauncher, rnCheckedActionArrayStr, rnSmartType, isFromRn)
    }

    override fun launchMessagePushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        checkedList: Array<String>?,
        isFromRn: Boolean
    ) {
        // checkedList stays nullable and is passed on as given.
        MessagePushActivity.start(context, resultLauncher, checkedList, isFromRn)
    }

}
