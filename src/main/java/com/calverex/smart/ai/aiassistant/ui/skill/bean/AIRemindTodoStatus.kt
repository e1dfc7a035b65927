/*
 * Maps reminder and to-do states to integer codes 0 through 3.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

enum class AIRemindTodoStatus(val status: Int) {
    NOT_STARTED(0),     // 未开始
    IN_PROGRESS(1),      // 进行中
    COMPLETED(2),       // 被标记为“已完成”
    EXPIRED(3)

}
