/*
 * Registers the app-guide home card: the card is built with the values 93 and 99 and makes a
 * HomeAppGuideController with the same 93 as its type.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController

class HomeAppGuideCard : BaseUiCard(93, 99) {

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return HomeAppGuideController(
            93,
            controller,
            editMode
        )
    }

    /**
     * The card has no data source, so its content does not depend on loaded data.
     */
    override fun createDataSource(): ICardDataSource? = null
}
