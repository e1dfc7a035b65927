/*
 * Maps a style number to the first UiBizComponentsStyle with that no, else null.
 */
package com.calverex.smart.personal.center.plug.widget

import com.calverex.smart.uibizcomponents.UiBizComponentsStyle

fun findStyleByNo(no: Int?): UiBizComponentsStyle? {
    if (no == null) return null
    return UiBizComponentsStyle.values().firstOrNull { it.no == no }
}
