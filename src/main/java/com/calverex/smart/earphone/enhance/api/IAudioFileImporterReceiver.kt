package com.calverex.smart.earphone.enhance.api

/**
 * 文件导入过程中 Audio 数据的接收器。
 */
interface IAudioFileImporterReceiver {

    /**
     * Called when the import finishes; errors arrive separately through onError or onImportError.
     */
    fun onComplete()

    /**
     * 接收从解码器返回的音频数据。
     */
    fun onReceive(bytes: ByteArray)

    /**
     * 处理一段音频数据。
     *
     * 支持 suspend 以便在处理音频时使用挂起函数。
     */
    suspend fun onAudioChunk(bytes: ByteArray)

    /**
     * Error codes here are strings, unlike onImportError, which takes a nullable Int code.
     */
    fun onError(errorCode: String?, errorMsg: String?)

    /**
     * 文件导入出错回调
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    fun onImportError(errorCode: Int?, errorMsg: String?)
}
