/*
 * Integer constants used as search condition bit flags.
 */
package com.calverex.smart.home.adv.api.bean

/**
 * 搜索条件的位标志
 */
object SearchConditions {

    const val ROOM = 1
    const val CATEGORY = 2
    const val CONTROL_MODE = 4
    /**
     * 12 is 8 plus CONTROL_MODE's 4, and 20 is 16 plus 4, so both of these variants keep the
     * CONTROL_MODE bit set.
     */
    const val CONTROL_MODE_DEVICE_ONLY = 12
    const val CONTROL_MODE_GROUP_ONLY = 20
    const val DEVICE_ORIGIN = 32
}
