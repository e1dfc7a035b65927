/*
 * Defines the type 9 card in style 3. It creates a DpDashBoardViewController for the card and
 * supplies no data source.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle

class HomeDpDashBoardCard() :
    BaseUiCard(cardType = 9, styles = 3) {
    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return DpDashBoardViewController(controller, editMode)
    }

    override fun createDataSource(): ICardDataSource? {
        return null
    }

    override fun createCardStyleSource(): ICardStyle? {
        // This card uses the same style class as the style 2 variant, HomeDpDashBoardMediumCard.
        // Here the priority is 2, while that card uses 1, and the type and style come from the
        // base constructor values 9 and 3.
        return HomeDpDashBoardCardStyle(
            cardType = this.cardType,
            cardStyle = this.styles,
            priority = 2
        )
    }
}
