/*
 * Supplies the upgrade tip card's view: each createView call builds a new UpgradeTipViewController
 * and passes the view type through unchanged.
 */
package com.calverex.smart.card_upgrade_tip

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.upgradetip.AbsUpgradeTipViewService
import com.calverex.smart.common_card_api.upgradetip.bean.UpgradeTipBean

/**
 * The upgrade tip card's view (registered for AbsUpgradeTipViewService): UpgradeTipAdapter's rows.
 */
class UpgradeTipViewService : AbsUpgradeTipViewService() {

    /**
     * A new controller is made for each call, so no view is shared between rows.
     */
    override fun createView(context: Context, parent: ViewGroup, viewType: Int): IViewControl<UpgradeTipBean> =
        UpgradeTipViewController(context, parent, viewType)
}
