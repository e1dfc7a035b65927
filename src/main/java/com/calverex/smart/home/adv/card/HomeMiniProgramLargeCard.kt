/*
 * Defines the large mini-program home card through BaseUiCard's three factory overrides. It
 * supplies a HomeMiniProgramCardStyle built from the card's type, its styles and the value 1, a
 * MiniProgramLargeViewController, and a new MINIProgramDataSource.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.data.MINIProgramDataSource

/**
 * Uses the same first value, 5, as the medium mini-program card; only the second value, 3 here,
 * differs.
 */
class HomeMiniProgramLargeCard : BaseUiCard(5, 3) {
    override fun createCardStyleSource(): ICardStyle? {
        return HomeMiniProgramCardStyle(
            getCardType(),
            getStyles(),
            1
        )
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController? {
        return MiniProgramLargeViewController(controller, editMode)
    }

    override fun createDataSource(): ICardDataSource? {
        return MINIProgramDataSource()
    }
}
