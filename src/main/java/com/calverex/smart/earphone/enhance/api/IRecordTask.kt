package com.calverex.smart.earphone.enhance.api

interface IRecordTask {

    /**
     * 开始执行任务
     */
    fun start()

    /**
     * 停止任务
     */
    fun stop()

    /**
     * 暂停任务
     */
    fun pause()

    /**
     * 准备任务
     */
    fun prepare()

    /**
     * 释放任务
     */
    fun onDestroy()

    /**
     * Mirrors the IAudioInput methods of the same names, so a task can forward them to audioInput.
     */
    fun setConnectionListener(listener: IConnectionListener)

    fun configure(params: HashMap<Any, Any>?)

    fun addStateListener(listener: IAudioInputStateChangedListener)

    /**
     * 获取音频输入实例
     * @return [IAudioInput] 音频输入实例
     */
    val audioInput: IAudioInput

    /**
     * 获取音频转换器
     * @return [IAudioTransformer] 音频转换器接口
     */
    val transformer: IAudioTransformer
}
