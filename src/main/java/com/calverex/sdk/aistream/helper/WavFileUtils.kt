/*
 * createWavFile must come first: it closes any earlier output, truncates the target file and
 * writes the 44-byte header with zero sizes. writeAudioData appends bytes and counts them in
 * dataLength, and closeWavFile seeks back to fill in the sizes. A failed write closes the output,
 * so later writes are dropped and closeWavFile returns null.
 */
package com.calverex.sdk.aistream.helper

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Writes one recording as a PCM WAV file in the app's files folder: the header goes first with
 * empty sizes, the samples follow as they come, and closing fills the sizes in.
 */
class WavFileUtils {

    private var file: File? = null
    private var output: RandomAccessFile? = null
    private var dataLength = 0L

    @Throws(IOException::class)
    fun createWavFile(context: Context, fileName: String, sampleRate: Int, channels: Int, bitDepth: Short) {
        val target = File(context.filesDir, fileName)
        // The previous recording's handle is closed before the new file is opened, so only one
        // file is ever held open.
        closeQuietly()
        val raf = RandomAccessFile(target, "rw")
        try {
            raf.setLength(0)
            // Bytes per second; e.g. 16000 Hz, 1 channel and 16 bits give 16000*1*16/8 = 32000.
            val byteRate = sampleRate * channels * bitDepth / 8
            raf.writeBytes("RIFF")
            raf.writeInt(0)
            raf.writeBytes("WAVEfmt ")
            // RandomAccessFile writes big-endian, so each number is byte-reversed into the
            // little-endian order WAV uses; 16 is the fmt chunk's size and the 1 below it is the
            // PCM format code.
            raf.writeInt(Integer.reverseBytes(16))
            raf.writeShort(java.lang.Short.reverseBytes(1).toInt())
            raf.writeShort(java.lang.Short.reverseBytes(channels.toShort()).toInt())
            raf.writeInt(Integer.reverseBytes(sampleRate))
            raf.writeInt(Integer.reverseBytes(byteRate))
            raf.writeShort(java.lang.Short.reverseBytes((channels * bitDepth / 8).toShort()).toInt())
            raf.writeShort(java.lang.Short.reverseBytes(bitDepth).toInt())
            raf.writeBytes("data")
            raf.writeInt(0)
        } catch (e: IOException) {
            try {
                raf.close()
            } catch (ignored: IOException) {
            }
            throw e
        }
        file = target
        output = raf
        dataLength = 0
    }

    @Synchronized
    fun writeAudioData(data: ByteArray, length: Int) {
        val raf = output ?: return
        try {
            raf.write(data, 0, minOf(length, data.size))
            // The count matches the bytes actually written, which are clamped to the array's size.
            dataLength += minOf(length, data.size)
        } catch (e: IOException) {
            closeQuietly()
        }
    }

    /** Fills in the sizes and closes the file; its path, or null when no file was written. */
    @Synchronized
    fun closeWavFile(): String? {
        val raf = output ?: return null
        return try {
            raf.seek(4)
            // The RIFF size counts all bytes after its own 8: the 36 remaining header bytes plus
            // the samples, e.g. 32000 data bytes give 32036. The data size sits at offset 40, the
            // last 4 header bytes.
            raf.writeInt(Integer.reverseBytes((36 + dataLength).toInt()))
            raf.seek(40)
            raf.writeInt(Integer.reverseBytes(dataLength.toInt()))
            raf.close()
            file?.absolutePath
        } catch (e: IOException) {
            null
        } finally {
            // The output is cleared even when patching fails, so a second close returns null.
            output = null
        }
    }

    private fun closeQuietly() {
        try {
            output?.close()
        } catch (ignored: IOException) {
        }
        output = null
    }
}
