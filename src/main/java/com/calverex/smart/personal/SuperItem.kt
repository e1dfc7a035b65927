/*
 * Config group item holding type, title, icons and link; toCellBean turns it into a SuperCellBean
 * with the same type and link, copying title and icon data.
 */
package com.calverex.smart.personal

import com.calverex.smart.archer.api.bean.ArcherConfigGroupData

class SuperItem(private val type: String, private val local: Boolean,
                private val title: String, private val icon: String?,
                private val iconRes : Int,
                private val link: String?) : ArcherConfigGroupData.Items() {

    fun isLocal(): Boolean {
        return local
    }

    fun toCellBean(): SuperCellBean {
        return SuperCellBean(type,link).apply {
            if (icon == null || icon != -1) icon = iconRes
            // Qualified with this@SuperItem to take the item's own icon string rather than an icon
            // member of the bean.
            iconUrl = this@SuperItem.icon
            text = title
        }
    }
}
