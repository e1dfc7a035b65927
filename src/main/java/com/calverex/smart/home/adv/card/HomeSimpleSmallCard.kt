/*
 * Small home card whose controller and data source are both chosen from the card type given at
 * construction.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.data.DeviceEntryDataSource
import com.calverex.smart.home.adv.data.MINIProgramDataSource
import com.calverex.smart.home.adv.data.RoomEntryDataSource

/**
 * Small card for device, room, scene and mini program entries
 */
internal class HomeSimpleSmallCard(type: Int) : BaseUiCard(type, 1) {
    /**
     * Type 4 gets a SceneController; every other type, including unknown ones, gets a
     * SimpleCardController.
     */
    override fun createController(
        controller: ICardActionController,
        editMode: Boolean,
    ): BaseViewController {
        return when (cardType) {
            4 -> SceneController(cardType, controller, editMode)
            else -> SimpleCardController(cardType, controller, editMode)
        }
    }

    /**
     * Types 2, 3 and 5 get their own data sources, and type 4 has none. Any other type throws
     * IllegalArgumentException, so type 7 fails here even though createController accepts it.
     */
    override fun createDataSource(): ICardDataSource? {
        return when (cardType) {
            2 -> DeviceEntryDataSource()
            3 -> RoomEntryDataSource()
            5 -> MINIProgramDataSource()
            4 -> null
            else -> throw IllegalArgumentException("unknown card type:$cardType")
        }
    }
}
