package com.calverex.smart.earphone.enhance.api

/**
 * Import task contract; getTransformer supplies the conversion applied to imported audio.
 */
interface IFileImportTask {
    /**
     * 开始执行任务
     */
    fun start()

    /**
     * 停止任务
     */
    fun stop()

    /**
     * 获取音频转换器
     * @return [IAudioTransformer] 音频转换器接口
     */
    fun getTransformer(): IAudioTransformer
}
