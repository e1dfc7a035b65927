/*
 * Holds a service name and a token, both defaulting to empty strings.
 */
package com.calverex.smart.android.device.deviceservice.bean

class ServiceConfirmAck {
    var service: String = ""
    var token: String = ""
}
