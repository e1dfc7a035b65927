package com.calverex.smart.login.skt.api.entity

/**
 * The account's notification packages: phone-call notifications and SMS notifications.
 */
class NotifyInfoResponseEntity(
    val phoneNotifyServe: NotifyServeEntity?,
    val smsNotification: NotifyServeEntity?
)
