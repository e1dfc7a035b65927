/*
 * Holds shared integer codes in three groups whose values overlap, plus a string marker for a
 * too-short recording and a tag prefix string.
 */
package com.calverex.smart.efficiency.translation.asr.bean

class AsrConstant {
    companion object {
        const val TASK = 0
        const val WS_CONNECT_FAIL = 1
        const val TRANSFER_TIME_OUT = 2
        const val ASR = 4
        const val TEXT = 5
        const val SKILL = 6
        const val TTS = 7

        /**
         * These values reuse numbers from the group above, so a code can only be read correctly
         * when its group is known.
         */
        const val RECEIVE_VOICE = 1
        const val SEND_DATA = 2
        const val RECEIVE_DATA = 3

        const val NOT_STARTED = 0
        const val IN_PROGRESS = 1
        const val FINISH = 2
        const val CANCELLED = 3

        const val RECORD_TIME_TOO_SHORT = "0"

        const val ASR_TAG_HEADER = "earphone_enhance_asr_"
    }
}
