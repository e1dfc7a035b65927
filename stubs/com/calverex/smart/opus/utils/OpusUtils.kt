// Stand-in for the maker's Opus codec SDK (a native libopus wrapper that no registry serves),
// written from its callers: encoders and decoders are kept under handles and hand on to the
// served pure-Java Opus codec (Concentus). PCM is 16-bit little-endian, interleaved by channel.
package com.calverex.smart.opus.utils

import io.github.jaredmdobson.concentus.OpusApplication
import io.github.jaredmdobson.concentus.OpusDecoder
import io.github.jaredmdobson.concentus.OpusEncoder
import io.github.jaredmdobson.concentus.OpusException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class OpusUtils private constructor() {

    private class Encoder(val codec: OpusEncoder, val channels: Int)
    private class Decoder(val codec: OpusDecoder, val channels: Int)

    private val nextHandle = AtomicLong(0)
    private val encoders = ConcurrentHashMap<Long, Encoder>()
    private val decoders = ConcurrentHashMap<Long, Decoder>()

    /** A VoIP encoder at the given bit rate; 0 when the codec refuses the rate or channels. */
    fun createEncoder(sampleRate: Int, channels: Int, bitRate: Int): Long =
        createEncoderRate(sampleRate, channels, bitRate, 10, OpusApplicationType.VOIP.value)

    fun createEncoderRate(sampleRate: Int, channels: Int, bitRate: Int, complexity: Int, application: Int): Long {
        return try {
            val mode = when (application) {
                OpusApplicationType.RESTRICTED_LOW_DELAY.value -> OpusApplication.OPUS_APPLICATION_RESTRICTED_LOWDELAY
                OpusApplicationType.VOIP.value -> OpusApplication.OPUS_APPLICATION_VOIP
                else -> OpusApplication.OPUS_APPLICATION_AUDIO
            }
            val codec = OpusEncoder(sampleRate, channels, mode)
            codec.setBitrate(bitRate)
            codec.setComplexity(complexity)
            val handle = nextHandle.incrementAndGet()
            encoders[handle] = Encoder(codec, channels)
            handle
        } catch (e: OpusException) {
            0L
        }
    }

    /** A decoder; the bit rate is carried in the stream, so it is not needed here. */
    fun createDecoderRate(sampleRate: Int, channels: Int, bitRate: Int): Long {
        return try {
            val handle = nextHandle.incrementAndGet()
            decoders[handle] = Decoder(OpusDecoder(sampleRate, channels), channels)
            handle
        } catch (e: OpusException) {
            0L
        }
    }

    fun destroyEncoder(handle: Long) {
        encoders.remove(handle)
    }

    fun destroyDecoder(handle: Long) {
        decoders.remove(handle)
    }

    /**
     * Encodes the samples from [offset] to the end as one frame into [out]; the encoded length,
     * or a negative code when the handle is unknown or the frame is not a valid Opus frame size.
     */
    fun encode(handle: Long, pcm: ShortArray, offset: Int, out: ByteArray): Int {
        val encoder = encoders[handle] ?: return -1
        return try {
            encoder.codec.encode(pcm, offset, (pcm.size - offset) / encoder.channels, out, 0, out.size)
        } catch (e: OpusException) {
            -1
        }
    }

    /** Decodes one packet into [pcm]; the samples per channel decoded, or a negative code. */
    fun decode(handle: Long, data: ByteArray, pcm: ShortArray, frameSize: Int): Int {
        val decoder = decoders[handle] ?: return -1
        return try {
            decoder.codec.decode(data, 0, data.size, pcm, 0, frameSize / decoder.channels, false)
        } catch (e: OpusException) {
            -1
        }
    }

    /** Decodes one packet to PCM bytes, at most [frameSize] samples per channel; null on failure. */
    fun decodeFrame(handle: Long, data: ByteArray, channels: Int, frameSize: Int): ByteArray? {
        val decoder = decoders[handle] ?: return null
        val pcm = ShortArray(frameSize * channels)
        val samples = try {
            decoder.codec.decode(data, 0, data.size, pcm, 0, frameSize, false)
        } catch (e: OpusException) {
            return null
        }
        val out = ByteArray(samples * channels * 2)
        for (i in 0 until samples * channels) {
            out[2 * i] = pcm[i].toInt().toByte()
            out[2 * i + 1] = (pcm[i].toInt() shr 8).toByte()
        }
        return out
    }

    companion object a {
        private val instance = OpusUtils()

        fun getInstance(): OpusUtils = instance

        fun a(): OpusUtils = instance
    }
}
