/*
 * Defines the large no-disturb card, built like the small one but with style priority 2 and a
 * NoDisturbLargeController. apply sets the owner on the data source and returns that same object.
 */
package com.calverex.smart.home.adv.card

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.data.MessageDisturbDataSource

class HomeNodisturbLargeCard(private val lifecycleOwner: LifecycleOwner) :
    BaseUiCard(13, 3) {
    override fun createCardStyleSource(): ICardStyle? {
        return HomeNoDisturbCardStyle(
            getCardType(),
            getStyles(),
            2
        )
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return NoDisturbLargeController(
            13,
            controller,
            editMode
        )
    }

    override fun createDataSource(): ICardDataSource {
        return MessageDisturbDataSource.getInstance().apply {
            // The labelled this selects the card's own owner. A bare lifecycleOwner inside apply
            // would resolve to the data source's property and assign it to itself.
            this.lifecycleOwner = this@HomeNodisturbLargeCard.lifecycleOwner
        }
    }
}
