package com.calverex.smart.uibizcomponents.personalinfocard.api

/**
 * The personal info card: an entry's icon (an image, an address or an icon font glyph), its text
 * and its red badge.
 */
interface IThingPersonalInfoCardConfig {
    fun setIcon(res: Int)

    fun setIconUrl(url: String)

    fun setContent(content: String?)

    fun shouldShowRedBadge(show: Boolean)
}
