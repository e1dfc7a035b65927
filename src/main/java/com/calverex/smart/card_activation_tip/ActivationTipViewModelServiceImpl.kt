package com.calverex.smart.card_activation_tip

import androidx.lifecycle.LifecycleOwner
import com.calverex.sdk.os.ThingOSActivator
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common_card_api.activation.ActivationFrom
import com.calverex.smart.common_card_api.activation.ActivationViewModelService
import com.calverex.smart.common_card_api.activation.IActivationTipCallback
import com.calverex.smart.common_card_api.activation.IActivationViewModel
import com.calverex.smart.common_card_api.activation.bean.ActivationDataBean
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * The activation card's view model service (the class the registry names for
 * [ActivationViewModelService]; missing in the first commit, written from its callers): the current
 * home's devices whose Wi-Fi channel waits for activation (`wifiEnableState` 1, as the panel's
 * "more" page offers it), shown while the pairing SDK is there to activate them.
 */
class ActivationTipViewModelServiceImpl : ActivationViewModelService() {

    override fun createViewModel(callback: IActivationTipCallback, lifecycle: LifecycleOwner): IActivationViewModel =
        object : IActivationViewModel {
            private var destroyed = false

            override fun loadActivation(from: ActivationFrom) {
                if (destroyed) return
                val relation = MicroContext.getService<AbsRelationService>(AbsRelationService::class.java.name)
                val homeId = relation?.currentHomeId ?: 0L
                val devices = if (homeId == 0L) emptyList() else
                    ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).orEmpty().filter { it.wifiEnableState == 1 }
                callback.onResult(ActivationDataBean(devices, from), ThingOSActivator.activator() != null)
            }

            override fun onDestroy() {
                destroyed = true
            }
        }
}
