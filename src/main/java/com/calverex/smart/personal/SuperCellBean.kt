/*
 * Tab cell bean that also carries a type string and an optional link, both fixed at construction.
 */
package com.calverex.smart.personal

import com.calverex.smart.personal.center.plug.plug.TabCellBean

class SuperCellBean(private val type: String, private val link: String?) : TabCellBean() {

    fun getLink(): String? {
        return link
    }

    fun getType(): String {
        return type
    }
}
