/*
 * Defines the small calories card. It is built as BaseUiCard(17, 2) and its style reports priority
 * 2. Each call creates a new HomeCaloriesViewController and a new CaloriesDataSource.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.data.CaloriesDataSource

class HomeCaloriesCard : BaseUiCard(17, 2) {

    override fun createCardStyleSource(): ICardStyle? {
        // Priority 2 here against 1 for the large variant, which shares this style class.
        return HomeCaloriesCardStyle(cardType, styles, 2)
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean,
    ): BaseViewController? {
        return HomeCaloriesViewController(controller, editMode)
    }

    override fun createDataSource(): ICardDataSource? {
        return CaloriesDataSource()
    }
}
