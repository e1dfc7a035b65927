package com.calverex.smart.earphone.enhance.manager.processor

import com.calverex.smart.earphone.enhance.bean.TaskStatusInfo

/**
 * @brief Importing 状态检查器封装类
 * @class ImportingStatusCheck
 * @details 用于导入状态检查，返回当前是否仍在导入。
 */
internal object ImportingStatusCheck {
    /**
     * The info argument is ignored. The result reflects only the processor's global importing
     * flag.
     */
    suspend operator fun invoke(info: TaskStatusInfo): Boolean {
        // 返回当前导入状态
        return FileImportProcessor.isImporting()
    }
}
