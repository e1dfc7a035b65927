package com.tuya.smart.scene.action.service

import android.content.Context
import android.content.Intent
import com.calverex.smart.scene.action.delay.DelayActivity
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity
import com.calverex.smart.scene.action.push.MessagePushActivity
import com.calverex.smart.scene.business.service.SceneActionService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import unnamed.IntentConsumer

/**
 * Each launcher forwards its arguments unchanged to the start helper of one screen, so nullability
 * of every parameter is decided by that helper, not here.
 */
class SceneActionServiceImpl : SceneActionService() {
    override fun launchChooseLinkageActivity(
        context: Context,
        sceneType: SceneType,
        resultLauncher: IntentConsumer<Intent>?,
        checkedString: String?
    ) {
        // The result launcher is nullable; without it the screen can be started but its result has
        // no consumer here.
        ChooseLinkageActivity.start(context, sceneType, resultLauncher, checkedString)
    }

    override fun launchDelayActivity(
        context: Context,
        index: Int?,
        resultLauncher: IntentConsumer<Intent>?,
        delayAction: SceneAction?
    ) {
        // Index is nullable alongside a nullable existing action, so one entry point serves both
        // adding and editing a delay.
        DelayActivity.start(context, index, resultLauncher, delayAction)
    }

    override fun launchSimpleActivity(context: Context, resultLauncher: IntentConsumer<Intent>?) {
        // Despite its name, this opens the linkage type list screen.
        LinkageTypeListActivity.start(context, resultLauncher)
    }

    override fun launchMessagePushActivity(
        context: Context,
        resultLauncher: IntentConsumer<Intent>?,
        checkedList: Array<String>?
    ) {
        // The already checked entries are passed as an array that may be null when nothing is
        // selected yet.
        MessagePushActivity.start(context, resultLauncher, checkedList)
    }

}
