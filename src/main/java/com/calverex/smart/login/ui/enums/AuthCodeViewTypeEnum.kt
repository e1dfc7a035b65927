package com.calverex.smart.login.ui.enums

/**
 * The flow a verification code is sent for, with the code's type at the cloud. Log-off's type is
 * the older code page's log-off mode (8), so that page checks the code under the type it was sent for.
 */
enum class AuthCodeViewTypeEnum(val type: Int) {
    LOGOFF(8)
}
