/*
 * Abstract micro-service whose implementation builds the upgrade tip view control inside the given
 * parent, bound to UpgradeTipBean data.
 */
package com.calverex.smart.common_card_api.upgradetip

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.upgradetip.bean.UpgradeTipBean

abstract class AbsUpgradeTipViewService : MicroService() {
    abstract fun createView(context: Context, parent: ViewGroup, viewType: Int): IViewControl<UpgradeTipBean>
}
