package com.calverex.sdk.aistream

/**
 * Stream Constant Class
 * Define all constants used in audio streaming
 */
interface ThingAiStreamConstant {

    /**
     * Values here are sent as-is in stream metadata or used as thresholds, so changing one alters
     * what the receiving side sees.
     */
    companion object {

        // =============================================================================
        // Stream audio related constants
        // =============================================================================

        // Audio encoding type
        const val CODE_PCM: Int = 0          // PCM encoding format

        // Audio format related constants

        /**
         * 16kHz sample rate constant.
         * Audio data above this rate will be resampled to this value before being sent.
         */
        const val SAMPLE_16K: Int = 16000  // 16000
        /**
         * Used both as the bit depth declared on outgoing audio and, narrowed to Short, as the WAV
         * header bit depth.
         */
        const val DEFAULT_BIT_DEPTH: Int = 16                // Default bit depth

        // Channel configuration constants (standardized naming)
        const val CHANNEL_SINGLE: Int = 1        // Single channel
        const val CHANNEL_DUAL: Int = 2          // Dual channel



        // Playback codec type
        const val PLAY_CODEC_PCM: Int = 2    // PCM playback codec type


        // VAD (Voice Activity Detection) sensitivity level
        const val VAD_LEVEL_VERY_LOW: Int = 0  // Very low sensitivity
        const val VAD_LEVEL_LOW: Int = 1       // Low sensitivity
        const val VAD_LEVEL_MEDIUM: Int = 2    // Medium sensitivity
        const val VAD_LEVEL_HIGH: Int = 3      // High sensitivity
        /**
         * These are distinct integer levels 0 to 4; the numbering does not follow the order of
         * sensitivity, since ZERO is 4.
         */
        const val VAD_LEVEL_ZERO: Int = 4      // Zero sensitivity

        // Timeouts and thresholds
        const val NO_VOICE_IN_MS: Int = 1000               // No voice timeout duration (ms)
        /**
         * This is smaller than NO_VOICE_IN_MS; the two are separate limits and nothing here
         * requires one to exceed the other.
         */
        const val MAX_VOICE_IN_MS: Int = 200               // Max voice duration (ms)

        // TTS format configuration
        const val TTS_MP3: String = "{\"tts.order.supports\": \"[{\\\"container\\\":\\\"pcm\\\",\\\"channels\\\":1,\\\"bitDepth\\\":\\\"16\\\",\\\"bitRate\\\":\\\"32000\\\",\\\"format\\\":\\\"mp3\\\",\\\"sampleRate\\\":16000}]\"}"
        /**
         * These strings are escaped JSON; the value of tts.order.supports is itself a JSON array
         * encoded as a string, so it has to be parsed twice. The two constants differ only in
         * format.
         */
        const val TTS_OPUS: String = "{\"tts.order.supports\": \"[{\\\"container\\\":\\\"pcm\\\",\\\"channels\\\":1,\\\"bitDepth\\\":\\\"16\\\",\\\"bitRate\\\":\\\"32000\\\",\\\"format\\\":\\\"opus\\\",\\\"sampleRate\\\":16000}]\"}"

        // FFT related constants
        const val DEFAULT_FFT_SIZE: Int = 1024             // FFT transform size
        /**
         * Amplitude data is split into this many parts.
         */
        const val DEFAULT_PARTS_COUNT: Int = 10            // Amplitude data parts count

        // Log tag
        const val TAG_PREFIX: String = "ai_stream_"
    }
}
