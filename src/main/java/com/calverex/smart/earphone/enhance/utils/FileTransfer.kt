/*
 * Converts a raw Opus capture file into an MP3 file. Fixed-size Opus frames are read from disk,
 * decoded to PCM, widened from mono to stereo when needed, passed to an amplitude recorder and
 * appended to the output by the MP3 creator. createNoteFile names and creates a note file through
 * the same creator. The creator, the amplitude saver and the mono-to-stereo transformer are
 * instance fields, while the decoder is built anew on each transformMp3File call.
 */
package com.calverex.smart.earphone.enhance.utils

import com.calverex.smart.ai.audio.impl.amplitude.AmplitudeSaver
import com.calverex.smart.ai.audio.impl.transform.LargeMonoPcmToStereoAudioTransformer
import com.calverex.smart.ai.audio.impl.transform.LargeOpusToPcmAudioTransformer
import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.common.api.FileProperty
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.mp3.LargeMp3FileCreator
import java.io.File
import java.io.FileInputStream

class FileTransfer(amplitudeFilePath: String) {
    private val largeMp3FileCreator: LargeMp3FileCreator by lazy { LargeMp3FileCreator() }
    private lateinit var opusToPcmAudioTransformer: LargeOpusToPcmAudioTransformer
    private val monoToStereoTransformer = LargeMonoPcmToStereoAudioTransformer()
    private val amplitudeAnalyser: AmplitudeSaver by lazy {
        AmplitudeSaver(amplitudeFilePath = amplitudeFilePath)
    }

    /**
     * 创建笔记音频文件
     */
    fun createNoteFile(devId: String): File? {
        val fileName = "note_${devId}_${System.currentTimeMillis()}.mp3"
        return largeMp3FileCreator.createFile(fileName, devId, FileProperty())
    }

    fun transformMp3File(
        devId: String,
        channels: Int,
        opusFile: File,
        outputFile: File,
    ): Boolean {
        L.i(
            "earphone_enhance_ByteExtension",
            "transformMp3File devId:$devId  opusFile:${opusFile.name} channels:$channels"

        )
        val fis = FileInputStream(opusFile)
        opusToPcmAudioTransformer =
            LargeOpusToPcmAudioTransformer(16000, channels, 16000, 1)

            var byteArray: ByteArray
            var bytesRead: Int
            // Each read fills one whole frame of this size, and the full buffer is handed to the
            // decoder every time.
            val opusFrameSize = if (channels == 1) 40 else 80

            val frameBuffer = ByteArrayPool.getInstance().acquire(opusFrameSize)

            // A 1280-byte pooled scratch buffer for the mono-to-stereo conversion; both pooled
            // buffers are returned to the pool in finally.
            val ajByte = ByteArrayPool.getInstance().acquire(5 * 256)
        try {
            while (fis.read(frameBuffer).also { bytesRead = it } != -1) {
                // A trailing partial frame is dropped rather than decoded with leftover bytes.
                if (bytesRead < frameBuffer.size) break
                byteArray = opusToPcmAudioTransformer.transform(frameBuffer)
                val transformArray = if (channels == 1)
                    monoToStereoTransformer.convertMonoToStereo(byteArray, ajByte)
                else
                    byteArray

                // Amplitude is taken from the decoded PCM before any stereo widening, together
                // with the original channel count.
                amplitudeAnalyser.computeAmplitude(byteArray, channels)
                largeMp3FileCreator.write(outputFile, transformArray)
            }
                // Reached only after end of stream or a short read; finally still runs before true
                // is returned.
                largeMp3FileCreator.finish()
                return true
        } catch (e: Exception) {
            L.e("earphone_enhance_ByteExtension", "transformMp3File failed: ${e.message}")
            e.printStackTrace()
        } finally {
            fis.close()
            opusToPcmAudioTransformer.release()
            monoToStereoTransformer.release()
            // The output file goes to the wear file handle whether or not the transform succeeded,
            // after the decoder and the transformer have been released.
            getWearFile()?.prepareFile(FileType.MP3, outputFile)
            largeMp3FileCreator.stop()
            ByteArrayPool.getInstance().release(frameBuffer)
            ByteArrayPool.getInstance().release(ajByte)
            amplitudeAnalyser.close()
        }
        return false
    }


}
