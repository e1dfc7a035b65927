/*
 * Stores a card type and style bitmask for the UI card interface, and creates no style source by
 * default.
 */
package com.calverex.smart.home.adv.api.base

import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.api.ui.IUiCard

abstract class BaseUiCard(@JvmField protected val cardType: Int, @JvmField protected val styles: Int) :
    IUiCard {

    override fun getStyles() = styles

    override fun getCardType() = cardType

    override fun createCardStyleSource(): ICardStyle? {
        return null
    }

}
