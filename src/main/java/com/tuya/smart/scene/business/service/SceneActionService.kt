package com.tuya.smart.scene.business.service

import android.content.Context
import android.content.Intent
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.api.service.MicroService
import unnamed.IntentConsumer

/**
 * com.tuya.smart.scene.business.service
 * @description 场景动作, 包括发送通知, 智能联动, 延时执行等
 */
abstract class SceneActionService: MicroService(){
    /**
     * 跳转到智能联动找场景的页面
     */
    abstract fun launchChooseLinkageActivity(
                    context: Context,
                    sceneType: SceneType,
                    resultLauncher: IntentConsumer<Intent>? =null,
                    checkedString: String? =null
    )
    /**
     * 跳转到执行一次自定义界面
     */
    abstract fun launchSimpleActivity(context: Context, resultLauncher: IntentConsumer<Intent>?)
    /**
     * 发送消息 选择推送模式的界面
     */
    abstract fun launchMessagePushActivity(context: Context, resultLauncher: IntentConsumer<Intent>? = null, checkedList: Array<String>? = null)

    /**
     * 延时执行动作页面
     */
    abstract fun launchDelayActivity(
        context: Context,
        index: Int? = null,
        resultLauncher: IntentConsumer<Intent>? = null,
        delayAction: SceneAction? = null
    )
}
