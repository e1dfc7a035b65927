package com.tuya.smart.uicomponents.thirdpartymultib.api

/**
 * A third-party service of the card's grid: its icon, name and corner badge.
 */
interface IThirdPartyMultiBView {
    fun setIconImageViewAlexa(uriString: String)

    fun setItemNameViewAlexa(itemName: String)

    fun setBadgeName(badgeName: String)

    fun setShowBadge(show: Boolean)
}
