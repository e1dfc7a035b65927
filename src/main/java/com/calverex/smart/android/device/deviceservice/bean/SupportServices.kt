/*
 * Lists the service names a device supports as client and as server; either list may be null.
 */
package com.calverex.smart.android.device.deviceservice.bean

class SupportServices {
    var client: MutableList<String>? = null
    var server: MutableList<String>? = null
}
