/*
 * Same three fields as PhoneNotifyServe, for the SMS notification package.
 */
package com.calverex.smart.login.skt.bean

class SmsNotification(
        val remainingTimes: Int = 0,
        val expireDate: Long = 0L,
        val packageStatus: Int = 0
)
