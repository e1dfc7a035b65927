/*
 * Micro service whose implementations build a view control for ActivationDataBean items, given a
 * context, a parent view group, a view type and an optional IActivationViewCallback.
 */
package com.calverex.smart.common_card_api.activation

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.activation.bean.ActivationDataBean

abstract class ActivationViewControlService: MicroService() {

    abstract fun createViewControl(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
        activationViewCallback: IActivationViewCallback?
    ): IViewControl<ActivationDataBean>
}
