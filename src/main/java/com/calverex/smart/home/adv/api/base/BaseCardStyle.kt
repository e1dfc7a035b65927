/*
 * Gives a fixed card type and style to the card style interface, with a priority of -1.
 */
package com.calverex.smart.home.adv.api.base

import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardStyle

abstract class BaseCardStyle(private val cardType: Int,
                             private var cardStyle: Int
) : ICardStyle {

    override fun getCardType() = cardType

    /**
     * The add entry and the card data are ignored, so adding and defaulting both yield the
     * constructor's cardStyle.
     */
    override fun getAddCardStyle(addEntryBean: AddEntryBean): Int? {
        return cardStyle
    }

    override fun getDefaultCardStyle(data: HomeCardData): Int? {
        return cardStyle
    }

    override fun priority() = -1
}
