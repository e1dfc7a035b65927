/*
 * Micro service creating an activation view model from an IActivationTipCallback and a lifecycle
 * owner.
 */
package com.calverex.smart.common_card_api.activation

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService

abstract class ActivationViewModelService: MicroService() {

    abstract fun createViewModel(callback: IActivationTipCallback, lifecycle: LifecycleOwner): IActivationViewModel
}
