/*
 * Defines the card shown as the empty page, type 99 in style 99, with no data source.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController

class HomeEmptyPage : BaseUiCard(99, 99) {
    override fun createDataSource(): ICardDataSource? {
        return null
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        // The literal 99 repeats the card type given to BaseUiCard above, so the two values have
        // to change together.
        return HomeEmptyPageController(99, controller, editMode)
    }
}
