/*
 * Holds the phone-call and SMS notification package states, each of which may be null.
 */
package com.tuya.smart.login.sdk.bean

class NotifyInfoBean {
    var phone_notify_serve: PhoneNotifyServe? = null
    var sms_notification: SmsNotification? = null

}
