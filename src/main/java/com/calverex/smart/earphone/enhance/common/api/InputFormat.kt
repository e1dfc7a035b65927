package com.calverex.smart.earphone.enhance.common.api

/**
 * Input format
 *
 * @ClassName:      InputFormat
 */
enum class InputFormat {
    /**
     * Describes the incoming data rather than the output file; it has no WAV entry.
     */
    PCM, OPUS, OGG, MP3
}
