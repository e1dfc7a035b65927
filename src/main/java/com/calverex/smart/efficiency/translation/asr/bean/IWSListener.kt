package com.calverex.smart.efficiency.translation.asr.bean

/**
 * @description ASR底层长连接回调
 */
interface IWSListener {

    /**
     * 开启ASR语种翻译
     *
     * @param managerId 管理器ID
     */
    fun onAsrStart(managerId: Int)

    /**
     * ASR语音识别
     *
     * @param managerId 管理器ID
     * @param text      文字
     * @param phase     流程阶段
     * @param status    阶段状态
     */
    fun onTextUpdate(managerId: Int, text: String, phase: Int, status: Int)

    /**
     * ASR流程结束
     *
     * @param managerId 管理器ID
     */
    fun onAsrStop(managerId: Int)

    /**
     * 开启text意图识别
     *
     * @param managerId 管理器ID
     */
    fun onTextStart(managerId: Int)

    /**
     * 结束TEXT流程
     *
     * @param managerId 管理器ID
     */
    fun onTextStop(managerId: Int)

    /**
     * Skill操作结束
     *
     * @param managerId 管理器ID
     */
    fun onSkillStop(managerId: Int)

    /**
     * 本次操作所有流程结束
     *
     * @param managerId 管理器ID
     */
    fun onSpeechFinish(managerId: Int)

    /**
     * 接收数据完成
     *
     * @param managerId 管理器ID
     */
    fun onReceiveCallback(managerId: Int)

    /**
     * 告诉上层开始接受数据
     *
     * @param managerId 管理器ID
     */
    fun onReceiveData(managerId: Int)

    /**
     * 停止接收数据
     *
     * @param managerId 管理器ID
     */
    fun onStopReceiveData(managerId: Int)

    /**
     * WebSocket异常
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    fun onError(errorCode: Int, errorMsg: String)

    /**
     * TTS合成结束
     */
    fun onTTSStop(managerId: Int)

    /**
     * TTS合成数据
     *
     * @param managerId 管理器ID
     * @param tts       TTS合成的音频数据
     */
    fun onTTSUpdate(managerId: Int, tts: ByteArray)

    /**
     * TTS合成开始
     */
    fun onTTSStart(managerId: Int)

    /**
     * TTS合成取消
     */
    fun onTTSCancel(managerId: Int)
}
