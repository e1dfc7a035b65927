package com.tuya.security.armed.bean

/**
 * Open bean pairing a mode name with an integer time, which default to null and 0.
 */
open class ArmedCountBean {
    var mode: String? = null
    var time: Int = 0
}
