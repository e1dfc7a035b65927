/*
 * Supplies default answers for the card data source interface on top of the simple lifecycle
 * wrapper. Every query returns null, so a subclass overrides only the lookups it supports.
 */
package com.calverex.smart.home.adv.api.base

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

abstract class BaseCardDataSource : SimpleLifecycleWrapper(), ICardDataSource {

    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        return null
    }

    override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle? {
        return null
    }

    /**
     * The suspend variant also returns null immediately and never suspends, matching the two
     * synchronous defaults.
     */
    override suspend fun queryContentDataAsync(card: HomeCardData): HomeCardDataDiff? {
        return null
    }
}
