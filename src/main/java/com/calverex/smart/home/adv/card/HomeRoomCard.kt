package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController

/**
 * Type 6 with style 3, backed by no data source.
 */
class HomeRoomCard : BaseUiCard(6, 3) {

    /**
     * Returning null is intended, and the card is driven only by its controller.
     */
    override fun createDataSource(): ICardDataSource? {
        return null// 不使用数据源
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return RoomLargeCardController(controller, editMode)
    }
}
