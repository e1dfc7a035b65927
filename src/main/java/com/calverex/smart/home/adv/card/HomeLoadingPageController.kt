/*
 * Controller for the loading card: it inflates the common placeholder layout under whatever type
 * it is given and reports that the card cannot be deleted.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.ui.ICardActionController

internal class HomeLoadingPageController(
    type: Int,
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(
    type,
    R.layout.home_adv_common_placeholder,
    controller,
    editMode
) {
    override fun canDelete(): Boolean {
        return false
    }
}
