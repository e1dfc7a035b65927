package com.calverex.smart.earphone.enhance.api.bean

/**
 * @Desc 文件列表请求入参
 *
 */
data class FilesParam(
    /**
     * 录音文件目录ID
     */
    var directoryId: Long?,
    /**
     * 录音文件类型
     */
    var recordType: Int?,
    /**
     * 设备id
     */
    var deviceId: String?,
    /**
     * 传输模式
     */
    var transfer: Int?,
    /**
     * 录音文件来源
     */
    var source: Int?,
    /**
     * 是否查询删除的文件
     */
    var remove: Boolean?,
    /**
     * 排序方式
     */
    var orderBy: Int?,
    /**
     * 排序规则
     */
    var asc: Int?,
    /**
     * 最后一个文件id
     */
    var lastFileId: Int?,
    /**
     * 一页多少条
     */
    var pageSize: Int?
)
