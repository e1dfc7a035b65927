/*
 * Lists voice activity detector types, each with an integer code and a matching name.
 */
package com.calverex.smart.earphone.enhance.bean

/**
 * VAD类型
 */
enum class VadType(val code: Int, val desc: String) {
    VAD_TYPE_WEBRTC(0, "VAD_TYPE_WEBRTC"),
    VAD_TYPE_SILERO(1, "VAD_TYPE_SILERO"),
    VAD_TYPE_EMPTY(2, "VAD_TYPE_EMPTY")
}
