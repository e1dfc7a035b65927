/*
 * View control for the upgrade-tip row that follows the bean's status. HIDE collapses the row and
 * clears its click listener. SHOW makes the row visible with the tip text and sends taps to the
 * bean's click event, using the stored context.
 */
package com.calverex.smart.card_upgrade_tip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.upgradetip.bean.UpgradeTipBean
import com.calverex.smart.common_card_api.upgradetip.bean.UpgradeTipStatus
import com.calverex.smart.common_card_ui.R

internal class UpgradeTipViewController(context: Context, parent: ViewGroup, viewType: Int) :
    IViewControl<UpgradeTipBean>(context, R.layout.card_upgrade_tip, parent, viewType) {

    private var viewContext: Context = context

    override fun bindData(position: Int, data: UpgradeTipBean) {
        // Any status other than HIDE or SHOW leaves the view as the previous bind left it.
        when (data.status) {
            UpgradeTipStatus.HIDE -> {
                itemView().visibility = View.GONE
                itemView().setOnClickListener(null)
            }
            UpgradeTipStatus.SHOW -> {
                itemView().visibility = View.VISIBLE
                itemView().findViewById<TextView>(R.id.tv_upgrade_tip)?.text = data.content
                itemView().setOnClickListener { handleClick(data, this, it) }
            }
            else -> {}
        }
    }

    companion object {

        private fun handleClick(
            data: UpgradeTipBean,
            controller: UpgradeTipViewController,
            view: View
        ) {
            // The click event receives the controller's construction context; a null clickEvent
            // makes the tap do nothing.
            data.clickEvent?.invoke(controller.viewContext)
        }

    }
}
