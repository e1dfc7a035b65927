/*
 * Carries the inputs for resuming an activation, and resumeType records which secondary
 * constructor made it: 0 for uuid, SSID and password, 1 for uuid alone, and 2 for a list of
 * discovered devices. The primary constructor defaults it to -1.
 */
package com.calverex.smart.activator.core.kit.active.resumeactive

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

class ThingResumeActiveBuilder(
    val resumeType: Int = -1,
    val uuid: String? = null,
    val ssid: String? = null,
    val pwd: String? = null,
    private val maxWifiCount: Int = 10,
    private val wifiRequestMaxTime: Int = 5000,
    val discoverDeviceList: List<ThingActivatorScanDeviceBean>? = null){

    constructor(uuid:String?) : this(1, uuid, "", "", -1, -1)
    /**
     * Sets uuid, ssid and pwd to empty strings and both limits to 0.
     */
    constructor(discoverDeviceList: List<ThingActivatorScanDeviceBean>?):this(2,"","","",0,0, discoverDeviceList)
    constructor(uuid: String? = null, ssid: String? = null, pwd: String? = null) : this(0, uuid, ssid, pwd, -1, -1)

    /** The Wi-Fi password, as the use cases read it. */
    val password: String? get() = pwd

    companion object {}

    /**
     * Leaves out discoverDeviceList.
     */
    override fun toString(): String {
        return "ThingResumeActiveBuilder(resumeType=$resumeType, uuid=$uuid, ssid=$ssid, pwd=$pwd, maxWifiCount=$maxWifiCount, wifiRequestMaxTime=$wifiRequestMaxTime)"
    }
}
