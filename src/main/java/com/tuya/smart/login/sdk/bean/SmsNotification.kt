/*
 * Has the same fields as the phone package, tracked separately for SMS notifications.
 */
package com.tuya.smart.login.sdk.bean

class SmsNotification {
    var expireDate: Long = 0
    var packageStatus = 0
    var remainingTimes = 0

}
