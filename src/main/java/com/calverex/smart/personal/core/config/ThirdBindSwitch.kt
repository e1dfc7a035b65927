package com.calverex.smart.personal.core.config

/**
 * A third-party account's bind entry as the pack config sets it ("2" open, "3" closed again, else
 * closed).
 */
enum class ThirdBindSwitch {
    OPEN,
    CLOSE,
    CLOSE_AGAIN
}
