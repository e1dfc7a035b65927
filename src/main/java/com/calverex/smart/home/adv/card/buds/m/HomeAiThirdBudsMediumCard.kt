/*
 * Connects the medium AI buds card to its parts by building its view controller, a data source
 * tied to the hosting fragment, and an AiBudsCardStyle.
 */
package com.calverex.smart.home.adv.card.buds.m

import androidx.fragment.app.Fragment
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.card.buds.l.AiBudsCardStyle
import com.calverex.smart.home.adv.data.AiThirdBudsDataSource

/**
 * The fragment is kept only so that each new AiThirdBudsDataSource can be given it.
 */
class HomeAiThirdBudsMediumCard(private val fragment:Fragment) : BaseUiCard(
    14, 2) {

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return AiThirdBudsMediumViewController(controller, editMode)
    }

    override fun createDataSource(): ICardDataSource {
        return AiThirdBudsDataSource(fragment)
    }

    override fun createCardStyleSource(): ICardStyle {
        // cardType and styles come from BaseUiCard; the 2 matches the second value passed to the
        // BaseUiCard constructor.
        return AiBudsCardStyle(cardType,styles, 2)
    }

}
