/*
 * Builds the large buds card from the three parts the base card asks for. These are an
 * AiThirdBudsDataSource made from the host fragment, an AiThirdBudsLargeViewController for the
 * current edit mode, and an AiBudsCardStyle. Type 14 here matches the type the controller passes
 * to its own base.
 */
package com.calverex.smart.home.adv.card.buds.l

import androidx.fragment.app.Fragment

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.data.AiThirdBudsDataSource

class HomeAiThirdBudsLargeCard(private val fragment: Fragment) : BaseUiCard(
        14, 3
    ) {

    override fun createDataSource(): ICardDataSource {
        return AiThirdBudsDataSource(fragment)
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return AiThirdBudsLargeViewController(controller, editMode)
    }

    override fun createCardStyleSource(): ICardStyle {
        // Priority is fixed at 1, while type and style are read from the base card's cardType and
        // styles.
        return AiBudsCardStyle(cardType, styles, 1)
    }


}
