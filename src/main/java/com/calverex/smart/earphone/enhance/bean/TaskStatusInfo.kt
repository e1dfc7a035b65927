package com.calverex.smart.earphone.enhance.bean

/**
 * 任务状态信息
 * @param status 任务状态
 * @param fileName 文件名
 */
data class TaskStatusInfo(
    val status: TaskStatus,
    val fileName: String? = null,
    val error: String? = null,
    val errorCode: Int? = null,
    val amplitudeString: String? = null,
    val recordId: String? = null
)
