/*
 * Sync payload naming a service, with optional lists of server and client device IDs.
 */
package com.calverex.smart.android.device.deviceservice.bean

data class ServiceSync(
    /**
     * 服务类型
     */
    var service: String = "",

    /**
     * 服务端设备列表
     */
    var servers: MutableList<String>? = null,

    /**
     * 客户端设备列表
     */
    var clients: MutableList<String>? = null
) {
    /**
     * Replaces only the generated toString; equals, hashCode and copy still use all three
     * constructor properties.
     */
    override fun toString(): String {
        return "ServiceSync(service='$service', servers=$servers, clients=$clients)"
    }
}
