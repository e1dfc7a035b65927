package com.calverex.sdk.aistream

/**
 * Reports session creation. onSuccess passes the session id and maps from channel name to id for
 * sending and receiving.
 */
interface SessionCallback {
    /**
     * 会话创建成功回调
     * @param sessionId 会话ID
     * @param sendDataChannels 发送数据通道
     * @param revDataChannels 接收数据通道
     */
    public fun onSuccess(sessionId: String, sendDataChannels: Map<String, Int>, revDataChannels: Map<String, Int>)

    /**
     * 会话创建失败回调
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    public fun onError(errorCode: Int, errorMessage: String)
}
