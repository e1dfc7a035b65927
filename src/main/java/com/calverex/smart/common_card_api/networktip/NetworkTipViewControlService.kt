package com.calverex.smart.common_card_api.networktip

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common_card_api.IViewControl

abstract class NetworkTipViewControlService : MicroService() {
    /**
     * The bound data is a single Boolean flag: true shows the no-network tip.
     */
    abstract fun createViewControl(context: Context, parent: ViewGroup, viewType: Int): IViewControl<Boolean>
}
