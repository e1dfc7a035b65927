package com.calverex.smart.home.adv.api.event

import com.calverex.smart.home.adv.api.ui.HomeCardData

/**
 * Asks the home page to refresh its cards: a null list asks for a reload, a list replaces the
 * cards directly.
 */
class HomeRefreshEvent(val list: List<HomeCardData>? = null)
