/*
 * Status codes: zero or positive for progress, negative for failed, canceled or illegal states.
 */
package com.calverex.smart.ai.aiassistant.ui.data

enum class StatusCode(val code: Int) {
    LOCAL(0),
    UPLOADING(1),
    SUCCEED(2),
    FAILED(-1),
    CANCELED(-2),
    ILLEGAL(-3)
}
