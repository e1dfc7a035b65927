package com.calverex.smart.login.skt.api.entity

/**
 * One notification package of the account (phone calls or SMS): times left, expiry and status.
 */
class NotifyServeEntity(
    val remainingTimes: Int,
    val expireDate: Long,
    val packageStatus: Int
)
