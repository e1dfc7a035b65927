package com.calverex.smart.sharemanager.constant

/** The ways that a share can go out: the WeChat app, a text message, e-mail, the clipboard, another app, or more. */
enum class ShareType {
    TYPE_WX,
    TYPE_SMS,
    TYPE_EMAIL,
    TYPE_COPY,
    TYPE_APP,
    TYPE_MORE
}
