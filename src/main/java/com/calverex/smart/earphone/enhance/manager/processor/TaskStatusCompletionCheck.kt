package com.calverex.smart.earphone.enhance.manager.processor

import com.calverex.smart.earphone.enhance.bean.TaskStatus
import com.calverex.smart.earphone.enhance.bean.TaskStatusInfo

/**
 * @brief Task status completion check wrapper class
 * @class TaskStatusCompletionCheck
 * @details Wraps task completion check logic in a class.
 */
internal object TaskStatusCompletionCheck {
    suspend operator fun invoke(info: TaskStatusInfo): Boolean {
        // True only for Success or Failed. Importing and any other status count as not finished,
        // so callers keep waiting.
        return info.status == TaskStatus.Success || info.status == TaskStatus.Failed
    }
}
