/*
 * Holds a Serializable route description in which only routeType and link can be changed after
 * construction, and toString prints all five fields.
 */
package com.calverex.smart.personal.core.bean

import java.io.Serializable

data class RouteInfo(
    var routeType: Int,
    val pid: String? = null,
    val i18nTime: Long? = null,
    val uiinfo: String? = null,
    var link: String? = null
) : Serializable {
    override fun toString(): String {
        return "routeType:$routeType, pid:$pid, i18nTime:$i18nTime, uiinfo:$uiinfo, link:$link"
    }
}
