/*
 * Defines the type 9 card in style 2, the counterpart of the style 3 HomeDpDashBoardCard. It
 * creates a DpDashBoardMediumViewController for the card and supplies no data source.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle

class HomeDpDashBoardMediumCard() :
    BaseUiCard(cardType = 9, styles = 2) {

    override fun createDataSource(): ICardDataSource? {
        return null
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return DpDashBoardMediumViewController(
            controller,
            editMode
        )
    }

    override fun createCardStyleSource(): ICardStyle? {
        // The style class is the same as the style 3 card's, but with priority 1 instead of 2.
        // Type and style resolve to 9 and 2 from the constructor call above.
        return HomeDpDashBoardCardStyle(
            cardType = this.cardType,
            cardStyle = this.styles,
            priority = 1
        )
    }

}
