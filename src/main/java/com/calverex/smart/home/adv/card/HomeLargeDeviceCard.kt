/*
 * Registers the large device card. Its type comes from the constructor, and 3 is passed as the
 * style to both BaseUiCard and LargeDeviceCardStyle, so the two agree. Views come from
 * LargeDeviceViewController, and the card returns null for its data source.
 */
package com.calverex.smart.home.adv.card

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle

class HomeLargeDeviceCard(private val lifecycleOwner: LifecycleOwner, private val type: Int) :
    BaseUiCard(type, 3) {

    override fun createCardStyleSource(): ICardStyle? {
        return LargeDeviceCardStyle(type, 3)
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return LargeDeviceViewController(controller, editMode)
    }

    override fun createDataSource(): ICardDataSource? {
        return null
    }

}
