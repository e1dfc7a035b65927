/*
 * Defines the medium no-disturb card with style priority 3, a larger number than the large card's
 * 2, and a NoDisturbMediumController. Its data source is set up exactly as in the large card.
 */
package com.calverex.smart.home.adv.card

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.data.MessageDisturbDataSource

class HomeNodisturbMediumCard(private val lifecycleOwner: LifecycleOwner) :
    BaseUiCard(13, 2) {

    override fun createCardStyleSource(): ICardStyle? {
        return HomeNoDisturbCardStyle(
            getCardType(),
            getStyles(),
            3
        )
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        // Receives the same 13 passed to BaseUiCard above, as in the other two no-disturb cards.
        return NoDisturbMediumController(
            13,
            controller,
            editMode
        )
    }

    override fun createDataSource(): ICardDataSource {
        return MessageDisturbDataSource.getInstance().apply {
            // Overwrites the lifecycle owner on the object getInstance() returns, just as the
            // small and large no-disturb cards do.
            this.lifecycleOwner = this@HomeNodisturbMediumCard.lifecycleOwner
        }
    }
}
