/*
 * Defines card type 103 in style 99 with no data source. It creates HomeGHAController with the
 * literal 103, which must stay in step with the type given to BaseUiCard.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController

class HomeGHATipCard : BaseUiCard(103, 99) {

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return HomeGHAController(103, controller, editMode)
    }

    override fun createDataSource(): ICardDataSource? = null
}
