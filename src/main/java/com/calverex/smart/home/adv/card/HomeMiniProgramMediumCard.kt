/*
 * Defines the medium counterpart of the large mini-program card. It uses the same data source
 * type, but a MiniProgramMediumViewController and style value 2 instead of 1.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.data.MINIProgramDataSource

class HomeMiniProgramMediumCard : BaseUiCard(5, 2) {
    override fun createCardStyleSource(): ICardStyle? {
        return HomeMiniProgramCardStyle(
            getCardType(),
            getStyles(),
            2
        )
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return MiniProgramMediumViewController(controller, editMode)
    }

    override fun createDataSource(): ICardDataSource? {
        // Each call constructs a separate MINIProgramDataSource, so this card and the large card
        // never hold the same instance.
        return MINIProgramDataSource()
    }
}
