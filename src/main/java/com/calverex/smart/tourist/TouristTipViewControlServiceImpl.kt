/*
 * Builds the tourist tip view control for the given context, parent and view type, returning it as
 * the service's IViewControl of Boolean.
 */
package com.calverex.smart.tourist

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.touristtip.TouristTipViewControlService

class TouristTipViewControlServiceImpl : TouristTipViewControlService() {
    override fun createView(context: Context, parent: ViewGroup, viewType: Int): IViewControl<Boolean> =
        TouristTipViewControl(context, parent, viewType)
}
