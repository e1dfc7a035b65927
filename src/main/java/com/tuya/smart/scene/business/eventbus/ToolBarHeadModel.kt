package com.tuya.smart.scene.business.eventbus

import androidx.annotation.Keep

/**
 * com.tuya.smart.scene.business.eventbus
 * @description 用于发送 toolbar title 信息的模型
 */
@Keep
class ToolBarHeadModel(
    var relationPair: Pair<Long, String>
)
