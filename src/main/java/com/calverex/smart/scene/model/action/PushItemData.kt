/*
 * One push option of a PushType; text fields default to empty strings, not null.
 */
package com.calverex.smart.scene.model.action

import com.calverex.smart.scene.model.constant.PushType

data class PushItemData(
    val pushType: PushType,
    val checked: Boolean = false,
    val shopUrl: String? = "",
    val lastTimes: Long = 0L,
    val unableTip: String? = "",
    val contacts: String? = ""
)
