package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.earphone.enhance.bean.TaskStatusInfo
import kotlinx.coroutines.flow.SharedFlow

/**
 * Status is exposed as a SharedFlow, so observers collect it rather than registering callbacks.
 */
interface IFileImportExecutor {
    /**
     * 获取状态流
     * @return [SharedFlow]<[TaskStatusInfo]>, null until the import starts
     */
    fun getStatusFlow(): SharedFlow<TaskStatusInfo?>

    /**
     * 开始文件导入
     */
    fun startImport()

    /**
     * 取消
     */
    fun cancel()

}
