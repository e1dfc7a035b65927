/*
 * Defines the advertisement card under the identifiers 95 and 99. It builds a
 * HomeAdvertisementDataSource tied to the given lifecycle owner, and a new
 * HomeAdvertisementViewController with the requested edit mode for each controller request.
 */
package com.calverex.smart.home.adv.card

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.data.HomeAdvertisementDataSource

class HomeAdvertisementCard(private val lifecycleOwner: LifecycleOwner) :
    BaseUiCard(95, 99) {

    override fun createDataSource(): ICardDataSource? {
        return HomeAdvertisementDataSource(lifecycleOwner)
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        // A new controller is built on every call, not cached.
        return HomeAdvertisementViewController(controller, editMode)
    }
}
