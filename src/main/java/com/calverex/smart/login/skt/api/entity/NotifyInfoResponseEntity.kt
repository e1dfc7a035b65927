package com.calverex.smart.login.skt.api.entity

/**
 * The account's notification packages: phone-call notifications (wpServe) and SMS notifications
 * (msServe), in the order the bind repository gives them (which name is which is a guess).
 */
class NotifyInfoResponseEntity(
    val wpServe: NotifyServeEntity?,
    val msServe: NotifyServeEntity?
)
