package com.calverex.smart.login.skt.api.entity

/**
 * One notification package of the account (phone calls or SMS): the notifications left
 * (messageRate; more than 0 means the package is in use), expiry and status.
 */
class NotifyServeEntity(
    val messageRate: Int,
    val expireDate: Long,
    val packageStatus: Int
)
