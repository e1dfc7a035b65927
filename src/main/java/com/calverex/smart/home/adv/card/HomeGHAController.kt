/*
 * Shows a static tip from home_adv_card_gha_tip. It sets up no listeners, ignores every data
 * update, and returns true for every card click without acting on it. The whole root view is
 * themed under the tag "app_gha", and the card cannot be deleted.
 */
package com.calverex.smart.home.adv.card

import android.view.View
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController

internal class HomeGHAController(
    type: Int,
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(type, R.layout.home_adv_card_gha_tip, controller, editMode) {
    override fun canDelete(): Boolean = false

    override fun onViewCreated(view: View) = Unit

    override fun bindData(
        view: View,
        data: HomeCardDataDiff?,
        cardValid: Boolean
    ) = Unit

    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean = true

    override fun provideThemeTag(): String = "app_gha"

    override fun provideThemeView(view: View): View = view
}
