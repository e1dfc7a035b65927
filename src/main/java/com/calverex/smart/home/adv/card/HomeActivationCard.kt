/*
 * Defines the activation card under the identifiers 94 and 99. It builds a
 * HomeActivationDataSource tied to the given fragment, and a new HomeActivationViewController for
 * each controller request.
 */
package com.calverex.smart.home.adv.card

import androidx.fragment.app.Fragment
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.data.HomeActivationDataSource

class HomeActivationCard(private val lifecycleOwner: Fragment) :
    BaseUiCard(94, 99) {

    override fun createDataSource(): ICardDataSource? {
        return HomeActivationDataSource(lifecycleOwner)
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        // Each call returns a fresh controller that carries the requested edit mode.
        return HomeActivationViewController(controller, editMode)
    }
}
