package com.calverex.smart.ai.aiassistant.ui

import com.calverex.smart.ai.aiassistant.bean.InputAbility
import com.calverex.smart.ai.aiassistant.util.AIPhoneUtils

/**
 * 是否开启通话功能
 */
fun InputAbility?.isCallEnabled(): Boolean {
    // When the ability is null or the flag is unset, the feature defaults to enabled; the language
    // check can still turn it off.
    val supportCall = this?.supportCall ?: true
    return supportCall && AIPhoneUtils.isAiLangEnabled()
}

/**
 * 是否支持上传图像（通过相册或者拍摄）
 */
fun InputAbility?.isImageEnabled(): Boolean {
    return this?.supportImage ?: true
}

/**
 * 是否支持联网搜索
 */
fun InputAbility?.isOnlineSearchEnabled(): Boolean {
    return this?.supportOnlineSearch ?: true
}

/**
 * 是否支持语音输入
 */
fun InputAbility?.isVoiceEnabled(): Boolean {
    val supportVoice = this?.supportVoice ?: true
    // Both the ability flag and the language support check must pass.
    return supportVoice && AIPhoneUtils.isLangSupported()
}
