/*
 * Defines card type 102 in style 99 with no data source. Unlike the other cards, it passes its own
 * cardType to EmptySpaceController instead of a literal.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController

class HomeEmptySpaceCard : BaseUiCard(102, 99) {
    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return EmptySpaceController(cardType, controller, editMode)
    }

    override fun createDataSource(): ICardDataSource? {
        return null
    }
}
