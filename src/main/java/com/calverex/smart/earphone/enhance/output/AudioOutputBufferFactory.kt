/*
 * Maps an AudioOutputType to its buffer, to the user-data attribute that advertises the output
 * format, and to a codec id. Every mapping first passes the type through resolveType, so a
 * non-null forcedType overrides whatever the caller asks for.
 */
package com.calverex.smart.earphone.enhance.output

import com.calverex.smart.android.aistream.data.UserDataAttribute
import com.calverex.smart.earphone.enhance.api.bean.AudioOutputType
import com.calverex.smart.earphone.enhance.api.listener.IAudioOutputBuffer

object AudioOutputBufferFactory {
    private val TAG = "earphone_enhance_${AudioOutputBufferFactory::class.java.simpleName}"
    private var forcedType: AudioOutputType? = null

    private fun resolveType(type: AudioOutputType): AudioOutputType = forcedType ?: type

    fun createBuffer(type: AudioOutputType): IAudioOutputBuffer {
        // Only PCM_MONO_16K and OPUS_MONO_16K are supported; any other resolved type throws.
        return when (resolveType(type)) {
            AudioOutputType.PCM_MONO_16K -> PcmMonoAudioOutputBuffer()
            AudioOutputType.OPUS_MONO_16K -> OpusMonoAudioOutputBuffer()
            else -> throw IllegalArgumentException("Unsupported audio output type: $type")
        }
    }

    fun buildUserDataAttribute(type: AudioOutputType): UserDataAttribute {
        // Unlike createBuffer this never throws: any type other than OPUS_MONO_16K gets the PCM
        // attribute, whose JSON differs from the Opus one only by the "container":"pcm" entry.
        return if (resolveType(type) == AudioOutputType.OPUS_MONO_16K) {
            UserDataAttribute(
                1004,
                6,
                "{\"tts.order.supports\": \"[{\\\"channels\\\":1,\\\"bitDepth\\\":\\\"16\\\",\\\"bitRate\\\":\\\"32000\\\",\\\"format\\\":\\\"mp3\\\",\\\"sampleRate\\\":16000}]\"}"
            )
        }else {
            UserDataAttribute(
                1004,
                6,
                "{\"tts.order.supports\": \"[{\\\"container\\\":\\\"pcm\\\",\\\"channels\\\":1,\\\"bitDepth\\\":\\\"16\\\",\\\"bitRate\\\":\\\"32000\\\",\\\"format\\\":\\\"mp3\\\",\\\"sampleRate\\\":16000}]\"}"
            )
        }
    }

    // codec id: 111 for opus, 101 for pcm
    fun getAudioOutputCodec(type: AudioOutputType): Int {
        val finalType = resolveType(type)
        // Same fallback as above: every non-Opus type maps to 101.
        return if (finalType == AudioOutputType.OPUS_MONO_16K) {
            111
        } else {
            101
        }
    }
}
