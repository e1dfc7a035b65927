/*
 * Mutable holder pairing one float reading with start, end and point timestamps.
 */
package com.calverex.smart.health.connect.api.bean

class DataBean {

    var data: Float = 0f
    var start_time: Long = 0L
    var end_time: Long = 0L
    var time: Long = 0L
    var typeKey: String? = null
}
