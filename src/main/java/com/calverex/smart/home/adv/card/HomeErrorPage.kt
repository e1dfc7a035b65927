/*
 * Defines the error page card, type 98 in style 99, with no data source. HomeErrorPageController
 * is created with the same type, written again as the literal 98.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController

class HomeErrorPage : BaseUiCard(98, 99) {
    override fun createDataSource(): ICardDataSource? {
        return null
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return HomeErrorPageController(98, controller, editMode)
    }
}
