/*
 * Encoding options, each pairing a numeric code with a format name.
 */
package com.calverex.smart.earphone.enhance.api.bean

/**
 * Output Encoding
 */
enum class TTSEncode(val code: Int, val format: String) {
    DEFAULT(0, "DEFAULT"),
    OPUS_SILK(1, "OPUS_SILK"),
    OPUS_CELT(2, "OPUS_CELT"),
    ;

    companion object {
        fun convert(code: Int): TTSEncode {
            // Unknown codes such as 7 fall back to DEFAULT instead of throwing.
            return entries.find { it.code == code } ?: DEFAULT
        }
    }
}
