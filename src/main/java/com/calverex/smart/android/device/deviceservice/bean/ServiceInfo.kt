/*
 * Describes one service link between a client and a server device: service type, IP, optional
 * description, token and a permission flag.
 */
package com.calverex.smart.android.device.deviceservice.bean

/**
 * permit is nullable, so an unset value stays distinct from false; desc is typed Any? and accepts
 * any value.
 */
class ServiceInfo(
    /**
     * 服务类型
     */
    var service: String = "",

    /**
     * 描述信息
     */
    var desc: Any? = null,

    /**
     * 设备IP地址
     */
    var ip: String = "",

    /**
     * 客户端devId
     */
    var client: String = "",

    /**
     * 服务端devId
     */
    var server: String = "",

    /**
     * 令牌
     */
    var token: String? = null,

    var permit: Boolean? = null,
) {
    /**
     * The string form leaves out token and permit.
     */
    override fun toString(): String {
        return "ServiceInfo(service='$service', desc='$desc', ip='$ip', client='$client', server='$server')"
    }
}
