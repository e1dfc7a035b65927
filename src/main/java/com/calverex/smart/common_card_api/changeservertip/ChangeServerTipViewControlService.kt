package com.calverex.smart.common_card_api.changeservertip

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common_card_api.IViewControl

/**
 * Makes the change-server tip card's view (the home's tip that the account's server region can be
 * switched); the bound data is a single Boolean flag: true shows the tip.
 */
abstract class ChangeServerTipViewControlService : MicroService() {
    abstract fun createViewControl(context: Context, parent: ViewGroup, viewType: Int): IViewControl<Boolean>
}
