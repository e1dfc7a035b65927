/*
 * Defines the message card with type 101 and style 99 and hands the same 101 to
 * HomeMessageController; it returns null for its data source.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController

class HomeMessageCard : BaseUiCard(101, 99) {
    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return HomeMessageController(101, controller, editMode)
    }

    override fun createDataSource() : ICardDataSource? {
        return null;
    }
}
