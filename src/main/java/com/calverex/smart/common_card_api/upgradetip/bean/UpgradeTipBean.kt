package com.calverex.smart.common_card_api.upgradetip.bean

import android.content.Context

/**
 * What the upgrade-tip card shows: whether it is shown, its text, and what a tap does (given the
 * card's context; null makes the tap do nothing).
 */
data class UpgradeTipBean(
    val status: UpgradeTipStatus = UpgradeTipStatus.HIDE,
    val content: String? = null,
    val clickEvent: ((Context?) -> Unit)? = null
)
