/*
 * Discovery payload naming one service, with timeout preset to 5000 unless changed.
 */
package com.calverex.smart.android.device.deviceservice.bean

class ServiceDiscovery(service: String) {

    /**
     * 服务类型
     */
    var service: String? = service

    /**
     * 超时
     */
    var timeout: Int = 5000
}
