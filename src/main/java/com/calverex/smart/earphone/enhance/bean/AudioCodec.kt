/*
 * Maps integer codec codes to enum constants, and parse returns INVALID for any code that no
 * constant carries.
 */
package com.calverex.smart.earphone.enhance.bean

enum class AudioCodec(val value: Int) {
    INVALID(-1),
    OPUS(100),
    OPUS_MONO_L16BIT_16KHZ_32KBPS_CBR_20MS_4COMPLEXITY_LOW_DELAY(0),
    OPUS_MONO_L16BIT_16KHZ_16KBPS_CBR_20MS_4COMPLEXITY_LOW_DELAY(1),
    OPUS_STEREO_L16BIT_16KHZ_16KBPS_CBR_20MS_4COMPLEXITY_LOW_DELAY(2),
    PCM(200),
    PCM_L16_16KHZ_MONO(101),
    PCM_L16_16KHZ_STEREO(102),
    MP3(300);

    companion object {
        fun parse(value: Int): AudioCodec {
            // Scans every constant in order, so parse(101) gives PCM_L16_16KHZ_MONO while parse(5)
            // gives INVALID.
            return values().firstOrNull { it.value == value } ?: INVALID
        }
    }
}
