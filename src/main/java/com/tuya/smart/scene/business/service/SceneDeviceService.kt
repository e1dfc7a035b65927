/*
 * Declares the screens for choosing and editing devices in a scene, which subclasses implement,
 * plus a reset for the cached device selection they keep between pages.
 */
package com.tuya.smart.scene.business.service

import android.content.Context
import android.content.Intent
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.api.service.MicroService
import unnamed.IntentConsumer

/**
 * com.tuya.smart.scene.business.service
 * @description 主要是用于在不同的页面跳转过程中缓存被选择的设备或设备组
 */
abstract class SceneDeviceService: MicroService() {

    /**
     * Calling with only a context passes conditionType 0, no gwId and no result consumer.
     */
    abstract fun launchDeviceChooseActivity(context: Context, conditionType: Int = 0, gwId: String? = null, resultLauncher: IntentConsumer<Intent>? = null)
    abstract fun launchDeviceActionActivity(context: Context, index: Int?, sceneAction: SceneAction?)
    /**
     * 跳转到设备编辑页
     */
    abstract fun launchDeviceEditActivity(context: Context, index: Int?)
    /**
     * 重置缓存选择的自定义设备
     */
    abstract fun resetDeviceSelection()

}
