/*
 * Declares an audio file import contract: init returns a success flag and may throw IOException.
 */
package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.earphone.enhance.bean.AudioCodec
import java.io.IOException

/**
 * @Description: 音频文件导入
 */

interface IAudioFileImport {
    @Throws(IOException::class)
    fun init():Boolean

    fun start()

    fun stop()

    fun getAudioCodec(): AudioCodec
}
