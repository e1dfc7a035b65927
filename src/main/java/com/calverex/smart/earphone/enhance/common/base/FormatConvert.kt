/*
 * Converts audio chunks between PCM, raw Opus, Ogg-packed Opus and MP3, using native Opus encoder
 * and decoder handles, an Ogg Opus packer and a PCM-to-MP3 transformer. initialize must run before
 * any conversion, because it builds all four components from one FileProperty. release destroys
 * the packer and native handles and zeroes them. convert chooses a path from the input format and
 * the target file type. Opus-to-Ogg goes through decoding to PCM and re-encoding before packing,
 * and failures along that path come back as empty arrays rather than exceptions.
 */
package com.calverex.smart.earphone.enhance.common.base

import com.calverex.smart.ai.audio.impl.transform.PcmToMp3AudioTransformer
import com.calverex.smart.earphone.enhance.common.api.FileProperty
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.oggpacker.ThingOggPackerManager
import com.calverex.smart.oggpacker.api.ThingOpusPackerInterface
import com.calverex.smart.opus.utils.OpusUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder

class FormatConvert {

    private var opusPacker: ThingOpusPackerInterface? = null
    /**
     * Native handles, where 0 means not created or already released; release checks this before
     * destroying them.
     */
    private var decoderHandle: Long = 0
    private var encoderHandle: Long = 0
    private var mp3Transformer: PcmToMp3AudioTransformer? = null
    private val tag = FormatConvert::class.java.name
    private val frameSize: Int = 320
    /**
     * Every component receives the same sample rate, channel count and bitrate from the given
     * property.
     */
    fun initialize(fileProperty: FileProperty) {
        opusPacker = ThingOggPackerManager.createOpusPacker()
        opusPacker?.initialize(fileProperty.sampleRate, fileProperty.channels, 20)
        decoderHandle = OpusUtils.getInstance().createDecoderRate(
            fileProperty.sampleRate,
            fileProperty.channels,
            fileProperty.bitrate
        )
            encoderHandle = OpusUtils.getInstance().createEncoder(
                fileProperty.sampleRate,
                fileProperty.channels,
                fileProperty.bitrate
            )

        mp3Transformer = PcmToMp3AudioTransformer(
            fileProperty.sampleRate,
            fileProperty.channels,
            fileProperty.bitrate
        )
    }

    /**
     * Empty when initialize has not run or release has cleared the packer.
     */
    val startPage: ByteArray
        get() = opusPacker?.startPage ?: ByteArray(0)

    fun release() {
        opusPacker?.destroy()
        opusPacker = null
        if (decoderHandle != 0L) {
            OpusUtils.getInstance().destroyDecoder(decoderHandle)
            decoderHandle = 0
        }
        if (encoderHandle != 0L) {
            OpusUtils.getInstance().destroyEncoder(encoderHandle)
            encoderHandle = 0
        }
    }

    fun passThrough(data: ByteArray, fileProperty: FileProperty): ByteArray = data

    /**
     * Opus input is decoded and then re-encoded, not packed directly, so the Ogg output follows
     * this converter's encoder settings.
     */
    fun packageOggFrames(data: ByteArray, fileProperty: FileProperty): ByteArray {
        val pcm = decodeOpusFrame(data, fileProperty)
        return toOggPacket(pcm, fileProperty)
    }

    /**
     * A null result from decodeFrame becomes an empty array, so callers can detect a failure only
     * by a zero length.
     */
    fun decodeOpusFrame(opusData: ByteArray, fileProperty: FileProperty): ByteArray {
        val channels = fileProperty.channels
        val decoded = OpusUtils.getInstance().decodeFrame(
            decoderHandle,
            opusData,
            channels,
            frameSize
        )

        return decoded ?: ByteArray(0)
    }

    /**
     * Returns the unconverted input when initialize has not run or transform yields null.
     */
    fun toMp3(data: ByteArray, fileProperty: FileProperty): ByteArray {
        val newData = mp3Transformer?.transform(data)
        return newData ?: data
    }

    fun toOggPacket(data: ByteArray, fileProperty: FileProperty): ByteArray {
        val opusFrame = encodePcmToOpus(data, fileProperty)
        // Yields an empty array when there is no packer.
        return opusPacker?.packageFrame(opusFrame, opusFrame.size) ?: ByteArray(0)
    }

    /**
     * Reads the bytes as 16-bit little-endian samples; 640 bytes give 320 shorts, while an odd
     * length such as 641 returns null.
     */
    private fun bytesToShorts(byteArray: ByteArray): ShortArray? {
        if (byteArray.size % 2 != 0) return null
        val shorts = ShortArray(byteArray.size / 2)
        val byteBuffer = ByteBuffer.wrap(byteArray)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        val shortBuffer = byteBuffer.asShortBuffer()
        shortBuffer.get(shorts)
        return shorts
    }

    fun encodePcmToOpus(pcmData: ByteArray, fileProperty: FileProperty): ByteArray {
        val pcm = bytesToShorts(pcmData) ?: return ByteArray(0)
        // For 640 PCM bytes the buffer allows at most 320 encoded bytes; a negative return from
        // encode signals an error and gives an empty result.
        val outData = ByteArray(pcmData.size / 2) // 编码后的数据会变小
        val encodedLength = OpusUtils.getInstance().encode(encoderHandle, pcm, 0, outData)

        if (encodedLength < 0) {
            return ByteArray(0)
        }
        return outData.copyOf(encodedLength)
    }



    private fun decodePcm(data: ByteArray, fileProperty: FileProperty): ByteArray {
        TODO("Not yet implemented")
    }

    private fun decodeOgg(data: ByteArray, fileProperty: FileProperty): ByteArray {
        TODO("Not yet implemented")
    }

    private fun decodeOpus(data: ByteArray, fileProperty: FileProperty): ByteArray {
        TODO("Not yet implemented")
    }

    /**
     * Each handler lambda ignores its own parameters and uses the captured data and property, so
     * handler(data, property) only runs the chosen branch. Example: OPUS input with an MP3 target
     * decodes the frame to PCM and then transforms it. OGG input is kept only for OGG or OPUS
     * targets and comes back empty for all others.
     */
    fun convert(fileType: FileType, format: InputFormat, property: FileProperty, data: ByteArray): ByteArray {
        val handler: (ByteArray, FileProperty) -> ByteArray = when (format) {
            InputFormat.PCM -> { _, _ -> encodeByType(fileType, data, property) }
            InputFormat.OGG -> passThrough@{ _, _ ->
                when (fileType) {
                    FileType.WAV, FileType.PCM -> ByteArray(0)
                    FileType.OGG, FileType.OPUS -> data
                    FileType.MP3 -> ByteArray(0)
                }
            }
            InputFormat.OPUS -> { _, _ ->
                when (fileType) {
                    FileType.OPUS -> data
                    FileType.OGG -> packageOggFrames(data, property)
                    FileType.WAV, FileType.PCM -> decodeOpusFrame(data, property)
                    FileType.MP3 -> toMp3(decodeOpusFrame(data, property), property) // 需要转换
                }
            }
            InputFormat.MP3 -> { _, _ -> decodeByType(fileType, data, property) }
            else -> ::passThrough
        }
       return handler(data, property)
    }


    private fun decodeByType(type: FileType, data: ByteArray, property: FileProperty): ByteArray {
        val handler: (ByteArray, FileProperty) -> ByteArray = when (type) {
            FileType.WAV, FileType.PCM -> ::decodePcm
            FileType.OGG -> ::decodeOgg
            FileType.OPUS -> ::decodeOpus
            FileType.MP3 ->  ::passThrough
        }
        return handler(data, property)
    }

    private fun encodeByType(type: FileType, data: ByteArray, property: FileProperty): ByteArray {
        val handler: (ByteArray, FileProperty) -> ByteArray = when (type) {
            // PCM and WAV targets keep the raw PCM bytes; each other target runs its matching
            // encoder path.
            FileType.WAV, FileType.PCM -> ::passThrough
            FileType.OGG -> ::toOggPacket
            FileType.OPUS -> ::encodePcmToOpus
            FileType.MP3 ->  ::toMp3
        }
        return handler(data, property)
    }
}
