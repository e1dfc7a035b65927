/*
 * Pairs phone and SMS notification package info; either may be null.
 */
package com.calverex.smart.login.skt.bean

class NotifyInfoBean(
        val phone_notify_serve: PhoneNotifyServe?,
        val sms_notification: SmsNotification?
)
