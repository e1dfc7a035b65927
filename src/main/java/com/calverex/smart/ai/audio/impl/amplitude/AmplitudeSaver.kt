/*
 * Wraps AmplitudeAnalyser to append each sampled amplitude, followed by a comma, to a freshly
 * recreated text file instead of returning it; call close to flush the buffered output.
 */
package com.calverex.smart.ai.audio.impl.amplitude

import com.calverex.smart.earphone.enhance.api.IAudioAmplitude
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

class AmplitudeSaver(private val frameInterval: Int = 10, private val amplitudeFilePath:String) : IAudioAmplitude {

    private val amplitudeAnalyser by lazy { AmplitudeAnalyser(frameInterval) }

    private val amplitudeFile by lazy {
        val filePath = if (amplitudeFilePath.startsWith("file://")) amplitudeFilePath.removePrefix("file://") else amplitudeFilePath
        File(filePath).apply {
            if (exists()) delete()
            createNewFile()
        }
    }
    /**
     * This is built during construction, which forces amplitudeFile, so any old file is replaced
     * as soon as the saver is created.
     */
    private val writer = BufferedWriter(OutputStreamWriter(FileOutputStream(amplitudeFile), Charsets.UTF_8), 1024)

    /**
     * 计算音量（根据给定的 PCM 数据）并写入文件
     * @param data PCM 数据的字节数组
     * @param channels 音频通道数（例如 1 表示单声道，2 表示立体声）
     * @return 始终返回 null
     */
    override fun computeAmplitude(data: ByteArray?, channels: Int): Float? {
            amplitudeAnalyser.computeAmplitude(data, channels)?.let {
                writer.write(it.toString())
                writer.write(",")
            }
        return null
    }

    fun close() {
        // Errors while closing are printed, not rethrown.
        runCatching {
            writer.close()
        }.onFailure {
            it.printStackTrace()
        }
    }
}
