/*
 * Defines the footer card, type 100 in style 99, with no data source. HomeFooterController
 * hardcodes the same type 100 in its own constructor.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController

class HomeFooterCard :
    BaseUiCard(cardType = 100, styles = 99) {

    override fun createDataSource(): ICardDataSource? {
        return null
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return HomeFooterController(controller, editMode)
    }
}
