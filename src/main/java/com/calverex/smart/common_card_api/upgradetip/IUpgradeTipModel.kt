package com.calverex.smart.common_card_api.upgradetip

/**
 * The firmware upgrade tip card's data model; the card ends it when it leaves its container.
 */
interface IUpgradeTipModel {
    fun onDestroy()
}
