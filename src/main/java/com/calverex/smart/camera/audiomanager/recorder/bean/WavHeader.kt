/*
 * Builds the 44-byte RIFF/WAVE header for PCM data from a recording config and the total file
 * length. toBytes derives the channel count, sample width and byte rate from the config and
 * computes the chunk sizes. It then hands them to wavFileHeader, which lays every field out byte
 * by byte.
 */
package com.calverex.smart.camera.audiomanager.recorder.bean

class WavHeader(
    var config: AudioRecordConfig,
    var totalAudioLength: Long
) {
    fun toBytes(): ByteArray? {
        // The existing note marks channel 16 as mono, and every other channel value yields 2
        // channels.
        val longSampleRate = config.samplingRate.toLong()
        // 16 表示单声道
        val channels = if (config.channel == 16) 1 else 2
        val bitsPerSample = config.bitsPerSample()
        // With the defaults, 8000 × 1 × 16 / 8 = 16000 bytes per second.
        val byteRate = longSampleRate * channels * bitsPerSample / 8
        // totalAudioLength must include the 44 header bytes. For a 16044-byte file, the data size
        // is 16000 and the RIFF size is 16036 (the file length minus 8).
        return wavFileHeader(
            totalAudioLength - 44,
            totalAudioLength - 44 + 36,
            longSampleRate,
            channels,
            byteRate,
            bitsPerSample
        )
    }

    /**
     * Multi-byte fields are written little-endian and keep only the low 32 bits, so lengths of 4
     * GiB or more wrap around.
     */
    private fun wavFileHeader(
        totalAudioLen: Long,
        totalDataLen: Long,
        longSampleRate: Long,
        channels: Int,
        byteRate: Long,
        bitsPerSample: Byte
    ): ByteArray {
        // The fmt chunk size is 16 and the format code 1 marks plain PCM. Block align is channels
        // × bytes per sample, for example 2 × 2 = 4 for 16-bit stereo.
        return byteArrayOf(
            'R'.toByte(),
            'I'.toByte(),
            'F'.toByte(),
            'F'.toByte(),
            (totalDataLen and 0xff).toByte(),
            (totalDataLen shr 8 and 0xff).toByte(),
            (totalDataLen shr 16 and 0xff).toByte(),
            (totalDataLen shr 24 and 0xff).toByte(),
            'W'.toByte(),
            'A'.toByte(),
            'V'.toByte(),
            'E'.toByte(),
            'f'.toByte(),
            'm'.toByte(),
            't'.toByte(),
            ' '.toByte(),
            16, 0, 0, 0,
            1, 0,// PCM Meta
            channels.toByte(),
            0,//NumChannels
            (longSampleRate and 0xff).toByte(),// 采样率
            (longSampleRate shr 8 and 0xff).toByte(),
            (longSampleRate shr 16 and 0xff).toByte(),
            (longSampleRate shr 24 and 0xff).toByte(),
            (byteRate and 0xff).toByte(),
            (byteRate shr 8 and 0xff).toByte(),
            (byteRate shr 16 and 0xff).toByte(),
            (byteRate shr 24 and 0xff).toByte(),
            (channels * (bitsPerSample / 8)).toByte(),
            0,// BlockAlign
            bitsPerSample,
            0,
            'd'.toByte(),
            'a'.toByte(),
            't'.toByte(),
            'a'.toByte(),//Data
            (totalAudioLen and 0xff).toByte(),
            (totalAudioLen shr 8 and 0xff).toByte(),
            (totalAudioLen shr 16 and 0xff).toByte(),
            (totalAudioLen shr 24 and 0xff).toByte()
        )
    }
}
