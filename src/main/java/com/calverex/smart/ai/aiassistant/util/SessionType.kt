/*
 * Two session kinds, CHAT and ASR, as plain enum constants.
 */
package com.calverex.smart.ai.aiassistant.util

enum class SessionType {
    CHAT,
    ASR
}
