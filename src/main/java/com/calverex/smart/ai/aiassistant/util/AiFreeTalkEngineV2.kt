package com.calverex.smart.ai.aiassistant.util

/**
 * 是否为有效状态
 */
fun AIPhoneState.isActiveState(): Boolean {
    // NLG_ING and ASR_ING are not active states, and neither is any state not listed here.
    return this == AIPhoneState.LISTENING
            || this == AIPhoneState.READY
            || this == AIPhoneState.ERROR
            || this == AIPhoneState.IDLE
            || this == AIPhoneState.CONNECTING
}

fun AIPhoneState.isNlgIng(): Boolean {
    return this == AIPhoneState.NLG_ING
}

fun AIPhoneState.isAsrIng(): Boolean {
    return this == AIPhoneState.ASR_ING
}
