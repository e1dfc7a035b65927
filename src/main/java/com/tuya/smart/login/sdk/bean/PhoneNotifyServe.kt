/*
 * Phone notification package: expiry, status and remaining count, each defaulting to zero.
 */
package com.tuya.smart.login.sdk.bean

class PhoneNotifyServe {
    var expireDate: Long = 0
    var packageStatus = 0
    var remainingTimes = 0

    }
