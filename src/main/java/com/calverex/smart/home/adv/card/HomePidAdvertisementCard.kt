/*
 * Defines the advertisement card. It keeps BaseUiCard's default style, shows its data through
 * HomePidAdvertisementViewController, and feeds it from a PidAdvertiseDataSource bound to the
 * card's lifecycle owner.
 */
package com.calverex.smart.home.adv.card

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController

class HomePidAdvertisementCard(private val lifecycleOwner: LifecycleOwner) :
    BaseUiCard(92, 99) {

    companion object {

        const val SHOW_LOCATION_HOME_ADVERTISE_DEV_ID = "-1"
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return HomePidAdvertisementViewController(controller, editMode)
    }

    override fun createDataSource(): ICardDataSource? {
        // Creates a fresh data source on each call, unlike the no-disturb cards, which reuse the
        // object from getInstance().
        return PidAdvertiseDataSource(lifecycleOwner)
    }
}
