/*
 * Decides per card type whether content, optionally with card data, shows.
 */
package com.calverex.smart.home.adv.api.interf

import com.calverex.smart.home.adv.api.ui.HomeCardData

interface ICardEntryFilter {

    val cardType: Int

    fun isShow(contentId: String, data: List<HomeCardData>? = null): Boolean
}
