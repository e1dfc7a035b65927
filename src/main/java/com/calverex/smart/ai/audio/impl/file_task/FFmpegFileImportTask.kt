/*
 * Supplies an FFmpegFileInput importer to the base task and picks an output transformer from the
 * codec that importer reports. start and stop wrap the base lifecycle with an optional debug PCM
 * file. The file is opened before the import starts, only when debugEnabled is true. It is flushed
 * and closed before the base release runs.
 */
package com.calverex.smart.ai.audio.impl.file_task

import com.calverex.smart.ai.audio.impl.transform.EmptyAudioTransformer
import com.calverex.smart.ai.audio.impl.transform.MonoPcmToStereoAudioTransformer
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.audio.file.input.impl.FFmpegFileInput
import com.calverex.smart.earphone.enhance.api.IAudioFileImport
import com.calverex.smart.earphone.enhance.api.IAudioFileImporterReceiver
import com.calverex.smart.earphone.enhance.api.IAudioTransformer
import com.calverex.smart.earphone.enhance.bean.AudioCodec
import java.io.File
import java.io.FileOutputStream

internal class FFmpegFileImportTask(filePath: String, executorReceiver: IAudioFileImporterReceiver) :
    AbsFileImportTask(filePath, executorReceiver) {


    /**
     * False as declared; start opens the debug file only when this is true.
     */
    private var debugEnabled = false

    private var debugFile: File? = null

    private var debugStream: FileOutputStream? = null

    override fun getTransformer(): IAudioTransformer {
        // PCM_L16_16KHZ_MONO goes to MonoPcmToStereoAudioTransformer; any other codec goes to an
        // EmptyAudioTransformer built with that codec.
        return if (getCodec() == AudioCodec.PCM_L16_16KHZ_MONO) {
            MonoPcmToStereoAudioTransformer()
        } else
            EmptyAudioTransformer(getCodec())
    }

    override val tag: String
        get() = "FFmpegFileImportTask"

    override fun createFileImporter(): IAudioFileImport {
        // This task is passed as the importer's callback target, so chunks land in the base
        // class's channel-feeding methods.
        return FFmpegFileInput(filePath, this)
    }

    internal fun getCodec(): AudioCodec {
        // Before start creates the importer, or after stop clears it, this falls back to
        // PCM_L16_16KHZ_STEREO.
        return fileImporter?.getAudioCodec() ?: AudioCodec.PCM_L16_16KHZ_STEREO
    }

    override fun start() {
        if (debugEnabled) {
            createDebugFile()
        }
        // The debug file is opened first, so it exists before any chunk can arrive.
        super.start()
    }

    override fun stop() {
        // Does nothing when no debug file was opened; it runs before release drops the importer.
        closeDebugFile()
        super.stop()
    }

    /**
     * 创建调试用的PCM文件
     */
    private fun createDebugFile() {
        try {
            val debugDir =
                MicroContext.getApplication().getExternalFilesDir("LocalAudioFiles")

            // With no external files directory, no debug file is made, and the import still goes
            // ahead.
            if (debugDir == null) {
                L.e(tag, "Failed to get external files directory")
                return
            }

            // 确保目录存在
            if (!debugDir.exists()) {
                if (debugDir.mkdirs()) {
                    L.i(tag, "Debug directory created: ${debugDir.absolutePath}")
                } else {
                    L.e(tag, "Failed to create debug directory: ${debugDir.absolutePath}")
                    return
                }
            }

            // 创建带时间戳的PCM文件名
            val fileName =
                File(filePath).nameWithoutExtension + "_" + System.currentTimeMillis() + ".pcm"
            // Example: for "/x/a.mp3" at currentTimeMillis 123, the file is "a_123.pcm" in
            // LocalAudioFiles.
            debugFile = File(debugDir, fileName)
            debugStream = FileOutputStream(debugFile)

            L.i(tag, "Debug PCM file created: ${debugFile?.absolutePath}")

        } catch (e: Exception) {
            L.e(tag, "Failed to create debug PCM file: ${e.message}")
            // Both are cleared so a later closeDebugFile does nothing for a half-made file.
            debugFile = null
            debugStream = null
        }
    }

    /**
     * 关闭调试文件流
     */
    private fun closeDebugFile() {
        try {
            debugStream?.flush()
            debugStream?.close()
            debugStream = null

            debugFile?.let { file ->
                val fileSize = file.length()
                // The length is read after close, so it counts every flushed byte.
                L.i(tag, "Debug PCM file closed: ${debugFile?.absolutePath}, size: $fileSize bytes")
            }
            debugFile = null

        } catch (e: Exception) {
            L.e(tag, "Failed to close debug PCM file: ${e.message}")
        }
    }

}
