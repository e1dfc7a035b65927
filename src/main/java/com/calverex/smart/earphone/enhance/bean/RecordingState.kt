/*
 * Enumerates recording service states, each with a numeric value and a name string that matches
 * the constant.
 */
package com.calverex.smart.earphone.enhance.bean

/**
 * 录音服务状态枚举
 */
enum class RecordingState(val value: Int, val desc: String) {
    IDLE(0, "IDLE"),                    // 空闲状态
    INITIALIZED(10, "INITIALIZED"),     // 已初始化
    RECORDING(20, "RECORDING"),         // 录音中
    /**
     * Values step by ten except this one, which sits between RECORDING and PAUSING.
     */
    AUDIO_SOURCE_SWITCHING(25,"AUDIO_SOURCE_SWITCHING"), // 音源切换中
    PAUSING(30, "PAUSING"),             // 暂停中
    RESUMING(40, "RESUMING"),           // 恢复中
    STOPPED(50, "STOPPED"),             // 已停止
    DESTROYED(60, "DESTROYED")          // 已销毁
}
