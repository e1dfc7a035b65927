/*
 * Holds a cover string and a ts value for one device id.
 */
package com.tuya.smart.homearmed.data.bean

class CoverBean {

    var devId: String = ""
    var cover: String = ""
    var ts: Long = 0
}
