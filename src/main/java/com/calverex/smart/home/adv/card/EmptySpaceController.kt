/*
 * Shows a card of the given type with the empty-space layout and the base controller's behaviour,
 * except that canDelete always returns false.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.ui.ICardActionController

class EmptySpaceController(
    type: Int,
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(
    type, R.layout.home_adv_card_empty_space, controller, editMode
) {
    override fun canDelete(): Boolean {
        return false
    }
}
