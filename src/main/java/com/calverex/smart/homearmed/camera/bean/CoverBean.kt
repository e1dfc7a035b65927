/*
 * Holds a cover image reference and its timestamp for one device.
 */
package com.calverex.smart.homearmed.camera.bean

class CoverBean {
    var cover: String = ""
    var devId: String = ""
    var ts: Long = 0L
}
