/*
 * Declares the room card, which has no data source and uses RoomLargeCardController. It also
 * defines a View helper that sets only a right margin on list items.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import android.view.View
import android.view.ViewGroup

class HomeRoomCard : BaseUiCard(6, 3) {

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

internal fun View.setItemViewRightMargin(isLastItem: Boolean, margin: Int) {
    // The change is deferred with post to the view's message queue. setMargins also resets left,
    // top and bottom to 0. Example: a margin of 12 gives a right margin of 12, or 0 for the last
    // item.
    post {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            0,
            0,
            if (isLastItem) 0 else margin,
            0
        )
        requestLayout()
    }
}
