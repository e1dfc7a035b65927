package com.calverex.sdk.aistream

import androidx.annotation.IntDef
import com.calverex.sdk.aistream.audio.AudioPlayCallback
import com.calverex.sdk.aistream.bean.RecordParams
import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo
import com.calverex.sdk.aistream.business.AgentTokenRequestParams
import com.calverex.sdk.aistream.helper.EventStartOptions
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import com.calverex.smart.android.aistream.data.UserDataAttribute
import com.calverex.smart.android.network.Business

/**
 * AI 流式服务接口
 */
interface IThingAiStream {
    /**
     * 客户端类型
     */
    @IntDef(ThingAiStreamGlobal.CONNECT_TYPE_APP, ThingAiStreamGlobal.CONNECT_TYPE_DEVICE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ClientType

    /**
     * 设置流式回调监听
     * @param listener 监听回调
     */
    fun setStreamListener(listener:ThingAiStreamListener)

    /**
     * 客户端连接
     * @param clientType 客户端类型，参考 @see [ThingAiStreamGlobal.CONNECT_TYPE_APP] 和 [ThingAiStreamGlobal.CONNECT_TYPE_DEVICE]
     * @param deviceId 设备ID
     * @param connectInfo 接入信息
     * @param callback 连接回调
     */
    fun connect(@ClientType clientType:Int, deviceId: String?, connectInfo: String?, callback:ConnectCallback?)

    /**
     * 手机 APP 连接服务器
     * @param callback 连接回调
     */
    fun connectWithApp(callback:ConnectCallback?)

    /**
     * 设备连接服务器
     * @param deviceId 设备ID
     * @param callback 连接回调
     */
    fun connectWithDevice(deviceId: String, callback:ConnectCallback?)

    /**
     * 获取连接ID
     * @param endpointId 端点ID
     * @return 连接ID
     */
    fun getConnectionId(endpointId: String): String

    /**
     * 判断是否已连接
     * @param clientType 客户端类型
     * @param deviceId 设备ID
     */
    fun isConnected(@ClientType clientType: Int, deviceId: String? = null): Boolean

    /**
     * 断开通道连接
     */
    fun disconnect(): Int

    /**
     * 关闭与智能体的会话
     * @param sessionId 会话ID
     */
    fun closeSession(sessionId: String, callback: StreamResultCallback?)

    /**
     * sdk 状态
     */
    fun getState(): Int

    /**
     * 释放资源
     */
    fun destroy()

    /**
     * 上传音频流数据
     * @param sessionId 会话ID
     * @param data 音频流数据
     * @param callback 回调
     */
    fun sendAudioData(sessionId: String, data: StreamAudio, callback: StreamResultCallback?)

    /**
     * 上传视频流数据
     * @param sessionId 会话ID
     * @param data 视频流数据
     * @param callback 回调
     */
    fun sendVideoData(sessionId: String, data: StreamVideo, callback: StreamResultCallback?)

    /**
     * 上传图片流数据
     * @param sessionId 会话ID
     * @param data 图片流数据
     * @param callback 回调
     */
    fun sendImageData(sessionId: String, data: StreamImage, callback: StreamResultCallback?)

    /**
     * 上传图片流数据（从文件路径）
     * @param sessionId 会话ID
     * @param filePath 图片文件路径
     * @param userDataAttributes 用户数据属性列表
     * @param callback 回调
     */
    fun sendImageData(sessionId: String, filePath: String, userDataAttributes: List<UserDataAttribute>?, callback: StreamResultCallback?)

    /**
     * 上传文本流数据
     * @param sessionId 会话ID
     * @param data 文本流数据
     * @param callback 回调
     */
    fun sendTextData(sessionId: String, data: StreamText, callback: StreamResultCallback?)

    /**
     * 上传文件流数据
     * @param sessionId 会话ID
     * @param data 文件流数据
     * @param callback 回调
     */
    fun sendFileData(sessionId: String, data: StreamFile, callback: StreamResultCallback?)

    /**
     * 推送分片数据结束
     * @param eventId 事件ID
     * @param sessionId 会话ID
     * @param dataChannel 数据通道，指定哪个通道的数据需要结束
     * @param userDataAttributes 用户数据属性列表
     * @param callback 回调
     */
    fun sendEventPayloadsEnd(eventId: String, sessionId: String, dataChannel: String, userDataAttributes: List<UserDataAttribute>?, callback: StreamResultCallback?)

    /**
     * 发送事件开始
     * @param sessionId 会话ID
     */
    fun sendEventStart(sessionId: String, userDataAttributes: List<UserDataAttribute>?, callback: EventStartCallback)

    /**
     * 发送事件开始
     * @param options [EventStartOptions] 事件启动配置
     * @param callback [EventStartCallback] 事件启动回调
     */
    fun sendEventStart(options: EventStartOptions, callback: EventStartCallback)

    /**
     * 发送事件结束
     * @param eventId 事件ID
     */
    fun sendEventEnd(eventId: String, sessionId: String, userDataAttributes: List<UserDataAttribute>?, callback: StreamResultCallback?)

    /**
     * 发送事件打断
     * @param eventId 事件ID
     */
    fun sendEventChatBreak(eventId: String, sessionId: String, userDataAttributes: List<UserDataAttribute>?, callback: StreamResultCallback?)

    /**
     * 发送事件打断
     * @param eventId 事件ID
     * @param stopPlay 是否停止播放
     */
    fun sendEventChatBreak(
        eventId: String,
        sessionId: String,
        userDataAttributes: List<UserDataAttribute>?,
        stopPlay: Boolean,
        callback: StreamResultCallback?
    )

    /**
     * 创建会话
     *
     * @param bizTag 业务标签
     * @param agentToken 代理令牌信息
     * @param userDataAttributes 用户数据属性列表
     * @param reuseDataChannel 是否复用数据通道
     * @param callback 会话回调
     */
    fun createSession(
        bizTag: Long = 0,
        agentToken: ThingAgentTokenInfo,
        userDataAttributes: List<UserDataAttribute>?,
        reuseDataChannel:Boolean = false,
        callback: SessionCallback?
    )

    /**
     * 创建会话
     * @param requestParams 请求参数
     * @param userDataAttributes 用户数据属性列表
     * @param callback 会话回调
     */
    fun createSession(
        requestParams: AgentTokenRequestParams,
        userDataAttributes: List<UserDataAttribute>?,
        callback: SessionCallback?
    )

    /**
     * 初始化音频录制器
     * @param callback 回调
     */
    @Deprecated("Use initAudioRecorder with RecordParams instead", replaceWith = ReplaceWith("initAudioRecorder(RecordParams, callback)"))
    fun initAudioRecorder(callback: StreamResultCallback?)

    /**
     * 初始化音频录制器
     * @param recordParams 录音参数
     * @param callback 回调
     */
    fun initAudioRecorder(
        recordParams: RecordParams,
        callback: StreamResultCallback?
    )

    /**
     * Turns on dumping of sent audio into dir. Its effect on recordings already in progress is not
     * defined here.
     */
    fun enableDumpSendAudio(enable: Boolean, dir: String)

    /**
     * 开始录音并实时发送数据
     *
     * @param sessionId 会话ID
     * @param dataChannel 数据通道
     * @param userDataAttributes 用户属性
     * @param recordParams 录音参数（可选）
     * @param saveSendAudio 是否保存发送的录音（默认 false）
     * @param callback 回调
     */
    fun startRecordAndSendAudioData(
        sessionId: String,
        dataChannel: String? = null,
        userDataAttributes: List<UserDataAttribute>?,
        recordParams: RecordParams? = null,
        saveSendAudio: Boolean = false,
        callback: StreamResultCallback?
    )

    /**
     * 开始录音并实时发送数据
     * @param sessionId 会话ID
     * @param dataChannel 数据通道
     * @param userDataAttributes 用户属性
     * @param callback 回调
     */
    fun startRecordAndSendAudioData(
        sessionId: String,
        dataChannel: String? = null,
        userDataAttributes: List<UserDataAttribute>?,
        callback: StreamResultCallback?
    )

    /**
     * 停止录音并发送数据
     *
     * @param sessionId 会话ID
     * @param dataChannel 数据通道
     * @param userData 用户属性
     * @param callback 停止录音回调
     */
    fun stopRecordAndSendAudioData(
        sessionId: String,
        dataChannel: String? = null,
        userData: List<UserDataAttribute>?,
        callback: StopRecordCallback?
    )

    /**
     * 停止录音并发送数据
     * @param sessionId 会话ID
     * @param dataChannel 数据通道
     * @param userData 用户属性
     * @param callback 回调
     */
    fun stopRecordAndSendAudioData(
        sessionId: String,
        dataChannel: String? = null,
        userData: List<UserDataAttribute>?,
        callback: StreamResultCallback?
    )

    /**
     * 开始播放音频流
     * @param audio 音频流
     * @param callback 播放回调
     */
    fun startPlayAudio(audio: StreamAudio, callback: AudioPlayCallback)

    /**
     * 开始播放音频流
     * @param autoDelete 是否自动删除
     * @param audio 音频流
     * @param callback 播放回调
     */
    fun startPlayAudio(autoDelete: Boolean, audio: StreamAudio, callback: AudioPlayCallback);

    /**
     * 停止播放音频流
     */
    fun stopPlayAudio(): Int

    /**
     * 释放播放器资源
     */
    fun releaseAudioPlayer()

    /**
     * 请求代理令牌
     * @param requestParams 代理令牌请求参数
     * @param listener 结果监听器
     */
    fun requestAgentToken(
        requestParams: AgentTokenRequestParams,
        listener: Business.ResultListener<ThingAgentTokenInfo>
    )

    /**
     * 注册录音振幅回调
     *
     * @param parts 振幅数据分段数
     * @param callback 振幅数据回调
     */
    fun registerRecordAmplitudesCallback(
        parts: Int,
        callback: AudioAmplitudesCallback
    )

    /**
     * 取消注册录音振幅回调
     */
    fun unregisterRecordAmplitudesCallback()

    /**
     * 取消设置回调监听器
     */
    fun unsetStreamListener()
}
