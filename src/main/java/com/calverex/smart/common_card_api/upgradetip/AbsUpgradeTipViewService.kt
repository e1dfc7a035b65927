package com.calverex.smart.common_card_api.upgradetip

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.upgradetip.bean.UpgradeTipBean

abstract class AbsUpgradeTipViewService : MicroService() {
    /**
     * The bound data is nullable, so views must handle a missing upgrade tip.
     */
    abstract fun createView(context: Context, parent: ViewGroup, viewType: Int): IViewControl<UpgradeTipBean?>
}
