/*
 * Sets up the empty-page card, which can never be deleted. Outside edit mode it shows the action
 * button, picks the button and status texts by BusinessHelper.diyHomeEmptyPageStyle, and sends
 * each tap to one of three actions. In edit mode it only hides the button.
 */
package com.calverex.smart.home.adv.card

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calverex.smart.common.BusinessHelper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.DiyHomeConfig
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.ui.ICardActionController

internal class HomeEmptyPageController(
    type: Int,
    controller: ICardActionController,
    editMode: Boolean,
) : BaseViewController(type, R.layout.home_adv_empty, controller, editMode) {

    override fun canDelete(): Boolean = false

    override fun onViewCreated(view: View) {
        val actionView = view.findViewById<TextView>(R.id.action)
        if (!editMode) {
            actionView!!.visibility = View.VISIBLE
            val statusView = view.findViewById<TextView>(R.id.status)
            // TextUtils.equals treats a null style as different from "1", so null falls through to
            // the default texts. The result is captured here once and reused by the click handler.
            val isDiyStyle = TextUtils.equals(BusinessHelper.diyHomeEmptyPageStyle, "1")
            if (isDiyStyle) {
                actionView!!.text = view.context.getString(com.calverex.smart.base.R.string.M)
                statusView!!.text = view.context.getString(R.string.diyhome_empty_page_hint)
            } else {
                actionView!!.text = view.context.getString(R.string.home_adv_card_add)
                statusView!!.text = view.context.getString(R.string.home_adv_card_empty)
            }
            actionView!!.setOnClickListener {
                // This check runs on every tap. A home that follows the default config always
                // opens editing with -1, -1, whatever the style is. Otherwise, the DIY style asks
                // the device list controller to add a device, and the default style adds a card.
                if (DiyHomeConfig.isCurrentHomeFollowDefaultDiyConfig()) {
                    controller.editHome(-1, -1)
                } else {
                    if (isDiyStyle) {
                        // The safe calls turn the tap into a no-op when the service, its config or
                        // its controller is missing.
                        serviceOf(AbsDeviceListService::class)?.run {
                            deviceListConfig?.deviceListController?.onAddDeviceClick()
                        }
                    } else {
                        controller.addCard()
                    }

                }
            }
        } else {
            // Only the button is hidden in edit mode, so the status text keeps whatever the layout
            // defines.
            actionView!!.visibility = View.GONE
        }

    }

}
