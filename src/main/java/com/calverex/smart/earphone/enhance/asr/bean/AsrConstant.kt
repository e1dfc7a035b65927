/*
 * Compile-time constants for speech recognition: numeric codes, progress states, error codes and
 * string markers.
 */
package com.calverex.smart.earphone.enhance.asr.bean

internal class AsrConstant {
    companion object {
        const val RECEIVE_VOICE = 1
        const val SEND_DATA = 2
        const val RECEIVE_DATA = 3

        const val TTS = 7

        const val ASR_TAG_HEADER = "earphone_enhance_asr_"
        /**
         * States 0 to 3 reuse numbers from the other codes here, so read each value by the field
         * it comes from.
         */
        const val NOT_STARTED = 0
        const val APPEND_MODE_OVERRIDE = "override"
        const val IN_PROGRESS = 1
        const val FINISH = 2
        const val CANCELLED = 3

        // 启动asr传输超时
        const val TRANSFER_TIME_OUT = 2

        // 连接ASR服务失败
        const val WS_CONNECT_FAIL = 1

        const val ASR = 4
        const val TEXT = 5
        const val SKILL = 6

        const val RECORD_TIME_TOO_SHORT = "0"
    }
}
