/*
 * Abstract micro-service whose implementation builds the tourist tip view control, bound to a
 * single Boolean value.
 */
package com.calverex.smart.common_card_api.touristtip

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common_card_api.IViewControl

abstract class TouristTipViewControlService : MicroService() {
    abstract fun createView(context: Context, parent: ViewGroup, viewType: Int): IViewControl<Boolean>
}
