/*
 * Controls the message card, which binds no data and reacts to two kinds of taps. Tapping the card
 * asks the action controller to add a card. Tapping tvNoTip stores a per-home flag in preferences
 * and removes this card. The controller themes the whole root view under the message tag, reports
 * that the card cannot be deleted and marks its container with edit_mode_ignore_this.
 */
package com.calverex.smart.home.adv.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController

class HomeMessageController(
    type: Int,
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(type, R.layout.home_adv_card_message, controller, editMode) {

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
    }

    override fun onViewCreated(view: View) {
        view.findViewById<View>(R.id.tvNoTip)!!.setOnClickListener {
            val deviceListService = serviceOf(AbsDeviceListService::class)
            // A missing service, config or relation manager resolves to 0, and only positive ids
            // go on. For example, id 42 stores true under the key addcard-42 before the card is
            // deleted.
            val gid = deviceListService?.deviceListConfig?.relationManager?.getCurrentRelationId() ?: 0L
            if (gid > 0) {
                PreferencesUtil.set("addcard-$gid", true)
                controller.deleteCard(currentData)
            }
        }
    }

    override fun provideThemeTag(): String {
        return "message"
    }

    override fun provideThemeView(view: View): View {
        return view
    }

    override fun canDelete(): Boolean {
        return false
    }

    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        controller.addCard()
        return true
    }

    override fun provideContainerLayout(context: Context, cardType: Int, viewType: Int): ViewGroup {
        val frame =  super.provideContainerLayout(context, cardType, viewType)
        frame.setTag(R.id.edit_mode_ignore_this, "1")
        return frame
    }
}
