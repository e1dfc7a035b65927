package com.calverex.smart.login.ui.widget

/** What an account field of the sign-in pages takes. */
enum class AccountItemType {
    EMAIL, MOBILE, EMAIL_AND_MOBILE, LOGIN_ACCOUNT, LOGIN_PASSWORD
}
