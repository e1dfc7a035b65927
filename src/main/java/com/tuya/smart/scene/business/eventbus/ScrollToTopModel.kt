package com.tuya.smart.scene.business.eventbus

import androidx.annotation.Keep
import com.calverex.smart.scene.model.constant.SceneType

/**
 * com.tuya.smart.scene.business.eventbus
 * @description :用于触发 scrollToTop 的事件模型
 */
@Keep
class ScrollToTopModel(
    var sceneType: SceneType
)
