package com.calverex.smart.ai.aiassistant.bean

import java.io.Serializable

/**
 * Agent输入能力配置
 */
data class InputAbility(
    var supportImage: Boolean? = true,
    var supportOnlineSearch: Boolean? = true,
    var supportCall: Boolean? = true,
    var supportVoice: Boolean? = true,
) : Serializable
