/*
 * Mutable holder for a device id, a cover string and ts.
 */
package com.tuya.smart.homearmed.camera.bean

class CoverBean{

    var ts = 0L

    var devId = ""

    var cover = ""
}
