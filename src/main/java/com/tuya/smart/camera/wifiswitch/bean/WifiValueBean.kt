/*
 * One scanned network's values; has_key starts at 1, and every other field starts at zero or
 * empty.
 */
package com.tuya.smart.camera.wifiswitch.bean

class WifiValueBean {

    var network: Int = 0
    var signal: Int = 0
    var ssid: String = ""
    var freq: String = ""
    var has_key: Int = 1

}
