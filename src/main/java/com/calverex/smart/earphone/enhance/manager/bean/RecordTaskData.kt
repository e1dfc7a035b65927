package com.calverex.smart.earphone.enhance.manager.bean

/**
 * 录音任务数据类
 * 用于存储录音相关的配置信息
 */
data class RecordTaskData(
    val deviceId: String,          // 设备ID 非空
    val recordType: Int,           // 录音类型 非空
    val audioFormat: Int,          // 音频格式 非空  SINGLE_32KBPS(0), SINGLE_16KBPS(1),DOUBLE_16KBPS(2)
    var recordStartTime: Long,     // 录制开始机器时间
    val recordTime: Long,          // 录音时长
    val amplitudes: String,        // 声纹数据
    var name: String,               // 名称
    val opusFilePath: String,      // 录音文件地址
    var wavFilePath: String,      // 录音文件地址
    val transferType: Int?,         // 传输类型
    // 转写相关字段（可为null）
    var needTranslate: Int?,       // 是否需要转写
    var originalLanguage: String?, // 原始语言
    var targetLanguage: String?,   // 目标语言
    var recordId: String?,         // 录音ID
    var agentId: String? ,          // 智能体ID
    var transfer: Int? = 0,           // 默认 0
    var source: Int? = -1,          // 录音来源，默认 -1
    var asrState: Int? = 0
)
