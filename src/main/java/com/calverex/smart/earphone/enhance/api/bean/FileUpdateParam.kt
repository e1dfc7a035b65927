package com.calverex.smart.earphone.enhance.api.bean

/**
 * @Desc 文件修改入参
 *
 */
data class FileUpdateParam(
    /**
     * 录音文件ID
     */
    var fileId: Long,

    /**
     * 录音文件目录ID
     */
    var directoryId: Long?,
    /**
     * 文件名称
     */
    var name: String?,
    /**
     * 文件名
     */
    var fileName: String?,
    /**
     * wav文件名称
     */
    var wavFileName: String?,
    /**
     * 振幅
     */
    var amplitudes: String?,
    /**
     * 文件状态
     */
    var status: Int?,
    /**
     * 访问状态
     */
    var visit: Int?,
    /**
     * 是否删除文件
     */
    var remove: Boolean?,
    /**
     * 存储key
     */
    var storageKey: String?,
    /**
     * 传输状态
     */
    var transfer: Int?
)
