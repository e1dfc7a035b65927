/*
 * Holds a sync reply for one service, with connection status lists for its server and client
 * devices.
 */
package com.calverex.smart.android.device.deviceservice.bean

class ServiceResponse {
    var service: String = ""
    /**
     * Both lists are null until set, which differs from an empty list.
     */
    var servers: MutableList<ConnectStatus>? = null
    var clients: MutableList<ConnectStatus>? = null

    override fun toString(): String {
        return "ServiceResponse(service='$service', servers=$servers, clients=$clients)"
    }
}
