package com.calverex.smart.ai.business.translation.api

/**
 * Notified once a file's tts output exists; ttsPath points at the generated file.
 */
interface ITranslationListener {

    /**
     * tts文件生成完毕回调
     *
     * @param fileId fileId
     * @param ttsPath tts文件路径
     */
    fun onTtsPathReady(fileId: Long,ttsPath: String)
}
