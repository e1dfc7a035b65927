/*
 * Defines the large calories card, built as BaseUiCard(17, 3). It pairs
 * HomeCaloriesLargeViewController with a fresh CaloriesDataSource, and its style reports priority
 * 1.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.data.CaloriesDataSource

class HomeCaloriesLargeCard :
    BaseUiCard(17, 3) {

    override fun createCardStyleSource(): ICardStyle? {
        // Reuses the small card's style class and gives it priority 1 rather than 2.
        return HomeCaloriesCardStyle(cardType, styles, 1)
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean,
    ): BaseViewController? {
        return HomeCaloriesLargeViewController(controller, editMode)
    }

    override fun createDataSource(): ICardDataSource? {
        return CaloriesDataSource()
    }

}
