package com.calverex.smart.home.adv.api.bean

import com.calverex.smart.home.adv.api.base.BaseCardStyle

/**
 * The style source of a card that brings none of its own: its one style, for both the add flow
 * and the default case, at the base priority.
 */
class DefaultCardStyle(cardType: Int, cardStyle: Int) : BaseCardStyle(cardType, cardStyle)
