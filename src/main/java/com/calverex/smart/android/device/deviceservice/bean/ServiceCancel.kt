/*
 * Names the service and the client and server device IDs of an association being removed.
 */
package com.calverex.smart.android.device.deviceservice.bean

class ServiceCancel {
    var service: String = ""
    var client: String = ""
    var server: String = ""

    override fun toString(): String {
        return "ServiceCancel(service='$service', client='$client', server='$server')"
    }
}
