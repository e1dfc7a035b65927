package com.calverex.smart.home.adv.api.base

import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.api.ui.IUiCard

/**
 * Holds a fixed card type and styles value; createCardStyleSource returns null unless overridden.
 */
abstract class BaseUiCard(private val type: Int, private val styles: Int) :
    IUiCard {

    override fun getStyles() = styles

    override fun getCardType() = type

    override fun createCardStyleSource(): ICardStyle? {
        return null
    }

}
