/*
 * A no-op connect-failure handler that discards the code and message.
 */
package com.calverex.smart.ai.aiassistant.util

internal val IgnoreConnectResult: (errorCode: Int, errorMessage: String) -> Unit =
    { _, _ -> }
