package com.calverex.smart.earphone.enhance.api.bean

/**
 * Output Channel
 *
 * @param code 0: All, 1: Left Channel, 2: Right Channel
 */
enum class TTSOutputChannel(val code: Int, val format: String) {
    /**
     * DEFAULT, code 0, means both channels; left and right use codes 1 and 2.
     */
    DEFAULT(0, "DEFAULT"), CHANNEL_LEFT(1, "CHANNEL_LEFT"), CHANNEL_RIGHT(
        2, "CHANNEL_RIGHT"
    );

    companion object {
        /**
         * Unmatched codes, such as 5, become DEFAULT, so output goes to both channels.
         */
        fun convert(code: Int): TTSOutputChannel {
            return entries.find { it.code == code } ?: DEFAULT
        }
    }
}
