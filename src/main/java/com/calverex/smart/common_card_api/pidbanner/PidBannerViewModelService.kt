/*
 * Abstract micro-service that creates a banner view model tied to a lifecycle owner, with loaded
 * banners reported through the given callback.
 */
package com.calverex.smart.common_card_api.pidbanner

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common_card_api.pidbanner.callback.IPidBannerCallback

abstract class PidBannerViewModelService : MicroService() {
    abstract fun createViewModel(lifecycleOwner: LifecycleOwner, callback: IPidBannerCallback): IPidBannerViewModel
}
