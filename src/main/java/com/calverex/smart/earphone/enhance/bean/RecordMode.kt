/*
 * Enumerates recording modes by integer code, and parse maps a code back to its constant.
 */
package com.calverex.smart.earphone.enhance.bean

enum class RecordMode(val value: Int) {
    INVALID(-1),
    CALL_RECORDING(0),
    LIVE_RECORDING(1),
    FACE_TO_FACE_TRANSLATION_EARPHONE_PRO(2),
    FACE_TO_FACE_TRANSLATION(3),
    TEXT_TRANSLATION(4),
    TALK_VIA_PHONE_AND_BLUETOOTH_DEVICE(5),
    TALK_VIA_PHONE_AND_EARPHONE_PRO(6);

    companion object {
        /**
         * Unknown codes such as 7 or -5 yield INVALID.
         */
        fun parse(value: Int): RecordMode {
            return values().firstOrNull { it.value == value } ?: INVALID
        }
    }
}
