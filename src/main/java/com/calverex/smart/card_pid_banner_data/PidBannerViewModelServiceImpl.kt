/*
 * Registered with @ThingService as the PidBannerViewModelService; its factory binds a
 * PidBannerViewModel to the caller's lifecycle and callback.
 */
package com.calverex.smart.card_pid_banner_data

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common_card_api.pidbanner.IPidBannerViewModel
import com.calverex.smart.common_card_api.pidbanner.PidBannerViewModelService
import com.calverex.smart.common_card_api.pidbanner.callback.IPidBannerCallback
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
open class PidBannerViewModelServiceImpl : PidBannerViewModelService() {

    override fun createViewModel(
        lifecycleOwner: LifecycleOwner,
        callback: IPidBannerCallback
    ): IPidBannerViewModel {
        // Each call builds a new instance, and nothing is cached here.
        return PidBannerViewModel(
            lifecycleOwner = lifecycleOwner,
            callback = callback
        )
    }

}
