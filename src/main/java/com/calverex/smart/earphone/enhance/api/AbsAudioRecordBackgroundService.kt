package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.api.service.MicroService

/**
 * AI录音耳机后台录音服务
 * 提供后台录音功能的抽象服务
 */
abstract class AbsAudioRecordBackgroundService : MicroService() {
    /**
     * 后台开始录音
     */
    abstract fun start()
    
    /**
     * 后台停止录音
     */
    abstract fun stopRecording()
}
