package com.calverex.smart.home.adv.api.datasource

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.ui.HomeCardData

/**
 * card data source, handle card content and card style data
 */
interface ICardDataSource {

    /**
     * query card content data
     */
    fun queryContentData(card: HomeCardData): HomeCardDataDiff?

    /**
     * query card style change data
     */
    fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle?

    /**
     * query card content data asynchronously
     */
    suspend fun queryContentDataAsync(card: HomeCardData): HomeCardDataDiff?
}
