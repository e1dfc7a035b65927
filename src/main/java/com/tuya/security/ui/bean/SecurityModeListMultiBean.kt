/*
 * Generic list item whose itemType is fixed at construction; data holds an optional T, beside tips
 * and two false-by-default flags.
 */
package com.tuya.security.ui.bean

import com.calverex.security.base.adapter.entity.MultiItemEntity

class SecurityModeListMultiBean<T>(override val itemType: Int) : MultiItemEntity {

    companion object {
        const val TOP_TIPS = 3
        const val PATENT = 0
    }

    var tips = ""

    var data: T? = null

    var isIpc = false
    var isCloud = false

}
