/*
 * Carries one device ID and an integer connection status read from JSON.
 */
package com.calverex.smart.android.device.deviceservice.bean

import com.alibaba.fastjson.annotation.JSONField

class ConnectStatus {
    var devId: String = ""

    /**
     * The setter annotation maps the JSON key "stat" to status, which stays 0 if absent.
     */
    @set:JSONField(name = "stat")
    var status: Int = 0

    override fun toString(): String {
        return "ConnectStatus(devId='$devId', status=$status)"
    }
}
