package com.tuya.security.ui.bean

import com.tuya.security.ui.base.adapter.entity.MultiItemEntity

/**
 * The item type is fixed at construction; data stays null until assigned.
 */
class SecurityModeListMultiBean<T>(private val itemType: Int) : MultiItemEntity {

    companion object {
        const val TOP_TIPS = 3
        const val PATENT = 0
    }

    var tips = ""

    var data: T? = null

    override fun getItemType(): Int {
        return itemType
    }

    var isIpc = false
    var isCloud = false

}
