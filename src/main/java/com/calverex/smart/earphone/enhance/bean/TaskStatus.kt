package com.calverex.smart.earphone.enhance.bean

/**
 * 导入任务状态枚举
 */
enum class TaskStatus {
    Pending,    // 排队
    Importing,  // 导入中
    Success,    // 成功
    Failed      // 失败
}
