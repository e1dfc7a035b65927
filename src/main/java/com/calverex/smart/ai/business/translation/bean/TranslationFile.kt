package com.calverex.smart.ai.business.translation.bean

/**
 * Description 文件
 */
data class TranslationFile(
    var fileId: Long? = null,//文件id
    var noteFileId: Long? = null,
    var uid: String? = null,//用户ID
    var directoryId: Long? = null,//文件夹ID
    var deviceUniqueId: String? = null, //设备唯一ID
    var name: String? = null,//文件名
    var recordTime: Long? = null, //录音时间
    var duration: Long? = null,//时长
    var recordType: Int? = null, //录音类型
    var audioFormat: Int? = null,//文件格式
    var deviceId: String? = null,//设备ID
    var source: Int? = null,//请求者的类型
    var filePath: String? = null,//文件路径
    var wavFilePath: String? = null, // wav文件路径
    var amplitudes: String? = null, // 波形振幅
    var visit: Int? = null, // 是否可访问
    var originalLanguage: String? = null, //对话原文本语种
    var targetLanguage: String? = null,//对话译文本语种
    var originalText: String? = null,//对话原文本
    var targetText: String? = null,//对话译文本

    var recordId: String? = null,//录音ID
    var agentId: String? = null,//录音或通话时所使用的 AgentId
    var gid: String? = null,
) {
}
