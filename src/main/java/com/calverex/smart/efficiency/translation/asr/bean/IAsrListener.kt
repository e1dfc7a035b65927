package com.calverex.smart.efficiency.translation.asr.bean

/**
 * @description ASR回调监听
 */
interface IAsrListener {
    /**
     * 过程状态更新
     *
     * @param managerId 管理器ID
     * @param phase 流程阶段
     * @param status 阶段状态
     */
    fun onStatusUpdate(managerId: Int, phase: Int, status: Int)

    /**
     * 文字更新
     *
     * @param managerId 管理器ID
     * @param phase 流程阶段
     * @param status 阶段状态
     * @param data 文字
     */
    fun onTextUpdate(managerId: Int, phase: Int, status: Int, data: String)

    /**
     * tts参数更新
     *
     * @param managerId 管理器ID
     * @param data tts参数
     */
    fun onTTSUpdate(managerId: Int, data: String)

    /**
     * 错误回调
     *
     * @param managerId    管理器ID
     * @param phase        出错的流程阶段
     * @param status       阶段状态
     * @param errorCode    异常错误码
     * @param errorMessage 异常信息
     */
    fun onError(managerId: Int, phase: Int, status: Int, errorCode: Int, errorMessage: String)
}
