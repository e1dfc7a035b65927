package com.calverex.smart.common_card_api.upgradetip.bean

/**
 * Whether the upgrade-tip card is in the container (SHOW) or taken out of it (HIDE).
 */
enum class UpgradeTipStatus {
    HIDE,
    SHOW
}
