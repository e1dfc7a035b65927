package com.tuya.smart.uicomponents.thirdpartysingleb.api

/**
 * The one third-party service of the card: its icon, name and corner badge.
 */
interface IThirdPartySingleBView {
    fun setIconImageViewAlexa(uriString: String)

    fun setItemNameViewAlexa(itemName: String)

    fun setBadgeName(badgeName: String)

    fun setShowBadge(show: Boolean)
}
