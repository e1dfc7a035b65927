package com.calverex.smart.efficiency.translation.utils

import com.calverex.smart.api.MicroContext
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile

/**
 * The translation recordings' files: each task writes its recording "<recordId>.wav" (with its
 * "test_" and "vad_" pieces) into one folder of the app's files, and each transcription request its
 * audio into the ASR folder. The files are 16-bit PCM WAV: a 44-byte header, then the samples.
 */
object FileUtils {

    private const val RECORD_DIR = "efficiency_translation"
    private const val ASR_DIR = "efficiency_translation_asr"
    private const val HEADER_SIZE = 44

    fun createRecordDir(): File? {
        val dir = File(MicroContext.getApplication().filesDir, RECORD_DIR)
        return if (dir.isDirectory || dir.mkdirs()) dir else null
    }

    /** Deletes the recording files of the record [recordId]. */
    fun deleteRecordFile(recordId: String) {
        createRecordDir()?.listFiles()?.forEach {
            if (it.name == "$recordId.wav" || it.name.startsWith("test_$recordId.") ||
                it.name.startsWith("vad_${recordId}_")
            ) {
                it.delete()
            }
        }
    }

    /** The folder of the transcription requests' audio. */
    fun getAsrWavPath(): File {
        val dir = File(MicroContext.getApplication().filesDir, ASR_DIR)
        dir.mkdirs()
        return dir
    }

    /**
     * Makes [file] an empty WAV of [sampleRate] and [channels]; [format] 0 is 16-bit PCM, the one
     * form the tasks write (a 20 ms frame of 16 kHz mono is 640 bytes).
     */
    fun createWavFile(file: File, sampleRate: Int, channels: Int, format: Int) {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { it.write(header(sampleRate, channels, 0)) }
    }

    fun startWav(file: File, sampleRate: Int, channels: Int, format: Int) = createWavFile(file, sampleRate, channels, format)

    /** Adds [data] to the samples of [file] and keeps its header's sizes right. */
    fun writeAudio(file: File, data: ByteArray) {
        FileOutputStream(file, true).use { it.write(data) }
        setDataSize(file, file.length() - HEADER_SIZE)
    }

    fun writeData(file: File, data: ByteArray) {
        FileOutputStream(file, true).use { it.write(data) }
    }

    /** Ends a WAV written with [writeData]: its header gets the [dataSize] bytes sent. */
    fun stopWav(file: File, dataSize: Int) {
        setDataSize(file, minOf(dataSize.toLong(), file.length() - HEADER_SIZE))
    }

    /** Cuts the samples of [file] to [dataSize] bytes (none cut when it holds fewer). */
    fun truncateWavFile(file: File, dataSize: Int) {
        if (!file.exists()) return
        val size = minOf(dataSize.toLong().coerceAtLeast(0), file.length() - HEADER_SIZE)
        RandomAccessFile(file, "rw").use { it.setLength(HEADER_SIZE + size) }
        setDataSize(file, size)
    }

    private fun setDataSize(file: File, dataSize: Long) {
        RandomAccessFile(file, "rw").use {
            it.seek(4)
            it.write(intBytes((dataSize + HEADER_SIZE - 8).toInt()))
            it.seek(40)
            it.write(intBytes(dataSize.toInt()))
        }
    }

    private fun header(sampleRate: Int, channels: Int, dataSize: Int): ByteArray {
        val blockAlign = channels * 2
        return "RIFF".toByteArray() + intBytes(dataSize + HEADER_SIZE - 8) + "WAVEfmt ".toByteArray() +
            intBytes(16) + shortBytes(1) + shortBytes(channels) + intBytes(sampleRate) +
            intBytes(sampleRate * blockAlign) + shortBytes(blockAlign) + shortBytes(16) +
            "data".toByteArray() + intBytes(dataSize)
    }

    private fun intBytes(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())

    private fun shortBytes(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte())
}
