package com.calverex.smart.personal.center.plug.plug

/**
 * What a personal centre tab cell shows: its text and its icon, a local drawable or an image URL.
 */
open class TabCellBean {

    var text: String? = null

    var icon: Int = 0

    var iconUrl: String? = null
}
