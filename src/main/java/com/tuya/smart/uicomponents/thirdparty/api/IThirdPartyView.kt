package com.tuya.smart.uicomponents.thirdparty.api

/**
 * The third-party services card: its title, the "more" link with its arrow, and the background
 * fitted to what it shows.
 */
interface IThirdPartyView {
    fun setItemName(itemName: String)

    fun setItemNameTitleVisible(show: Boolean)

    fun setMoreServiceTitle(moreServiceTitleName: String)

    fun setShowMoreServiceTitle(show: Boolean)

    fun setShowArrowRightIcon(show: Boolean)

    fun setBackGroundHeight()
}
