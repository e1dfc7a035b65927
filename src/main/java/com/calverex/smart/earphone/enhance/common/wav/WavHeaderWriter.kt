/*
 * Builds the 44-byte little-endian header of a 16-bit PCM WAV file from a FileProperty and writes
 * it, replacing any existing file content.
 */
package com.calverex.smart.earphone.enhance.common.wav

import com.calverex.smart.earphone.enhance.common.api.FileProperty
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class WavHeaderWriter(private val file: File, private val property: FileProperty) : Runnable {
    override fun run() {
        // RIFF size counts everything after its 8-byte prefix: 36 header bytes plus data, e.g.
        // 1000 data bytes gives 1036.
        val chunkSize = 36 + property.pcmDataLength
        // 16-bit samples are 2 bytes each: 44100 Hz stereo gives 44100*2*2 = 176400 bytes per
        // second.
        val byteRate = property.sampleRate * property.channels * 2
        val blockAlign = property.channels * 2
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)

        // RIFF chunk
        header.put("RIFF".toByteArray())
        header.putInt(chunkSize)
        header.put("WAVE".toByteArray())

        // fmt chunk
        header.put("fmt ".toByteArray())
        header.putInt(16) // Subchunk1Size for PCM
        header.putShort(1) // AudioFormat (1 = PCM)
        header.putShort(property.channels.toShort())
        header.putInt(property.sampleRate)
        header.putInt(byteRate)
        header.putShort(blockAlign.toShort())
        header.putShort(16) // BitsPerSample

        // data chunk
        header.put("data".toByteArray())
        header.putInt(property.pcmDataLength)
        FileOutputStream(file).use { fileOutputStream ->
            fileOutputStream.write(header.array())
        }
    }
}
