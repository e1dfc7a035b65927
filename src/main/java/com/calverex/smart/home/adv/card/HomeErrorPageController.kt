/*
 * Turns the error page's action view into a retry button and marks the card as not deletable.
 */
package com.calverex.smart.home.adv.card

import android.view.View
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.ui.ICardActionController

internal class HomeErrorPageController(
    type: Int,
    controller: ICardActionController,
    editMode: Boolean,
) : BaseViewController(type, R.layout.home_adv_error, controller, editMode) {

    override fun canDelete(): Boolean = false

    override fun onViewCreated(view: View) {
        val actionView = view.findViewById<View>(R.id.action)
        actionView!!.setOnClickListener {
            // The loading state is set first, so it is already in place when refresh starts.
            controller.switchToLoadingState()
            controller.refresh()
        }
    }

}
