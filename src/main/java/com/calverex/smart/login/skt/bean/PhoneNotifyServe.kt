/*
 * Phone-notification package counts and status, each defaulting to zero.
 */
package com.calverex.smart.login.skt.bean

class PhoneNotifyServe(
        val remainingTimes: Int = 0,
        val expireDate: Long = 0L,
        val packageStatus: Int = 0
)
