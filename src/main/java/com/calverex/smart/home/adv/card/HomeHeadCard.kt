/*
 * Defines card type 96 in style 99 with no data source. Its view controller is a
 * HomeHeadController built from the action controller and the edit mode flag.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController

class HomeHeadCard() : BaseUiCard(96, 99) {
    override fun createDataSource(): ICardDataSource? {
        return null
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return HomeHeadController(controller, editMode)
    }

}
