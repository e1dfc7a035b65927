package com.tuya.smart.scene.business.service

import android.content.Context
import android.content.Intent
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.api.service.MicroService
import unnamed.IntentConsumer

/**
 * com.tuya.smart.scene.business.service
 * @description :  用于管理有关场景编辑 条件和动作 的所有编辑内容.
 */
abstract class SceneConstructService: MicroService(){

    /**
     * 跳转到场景详情页
     */
    abstract fun launchSceneDetailActivity(context: Context, sceneId: String? = null, deviceId: String? = null, source: String? = null)

    /**
     * 跳转到生效时间页
     */
    abstract fun launchEffectivePeriodActivity(context: Context, preConditionString: String?, isFromRn: Boolean, resultLauncher: IntentConsumer<Intent>? = null)

    /**
     * 获取正在编辑的场景
     */
    abstract fun getEditingScene(context: Context): NormalScene?

    /**
     * 更新正在编辑的场景动作到内存中,如果索引不为null,更新编辑场景中指定的索引动作, 否则将此动作放到最后
     */
    abstract fun updateEditSceneAction(context: Context, action: SceneAction, index: Int?)

    /**
     * 更新正在编辑的场景条件到内存中, 逻辑和上面更新编辑场景动作一样
     */
    abstract fun updateEditSceneCondition(context: Context, condition: SceneCondition, index: Int? = null)

    /**
     * 清除正在编辑的场景
     */
    abstract fun clearEditingScene(context: Context)

    /**
     * 更新场景样式,公开的设置正在编辑场景样式的接口
     */
    abstract fun updateSceneStyle(context: Context, color: String? , icon: String?)
    /**
     * 获取设备名称
     */
    abstract fun getDeviceDisplayName(context: Context, deviceId: String): String
}
