/*
 * Lists the two operations, delete and retry, a resource can take.
 */
package com.calverex.smart.ai.aiassistant.ui.data

enum class ResOp {
    // 删除
    DELETE,
    // 重试
    RETRY
}
