package com.calverex.smart.common_card_api.advertisement

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common_card_api.advertisement.callback.IAdvertisementCallback

/**
 * Makes the view models of the home's advertisement cards: each loads the ads for its owner and
 * hands them to the callback.
 */
abstract class AdvertisementViewModelService : MicroService() {

    abstract fun createViewModel(lifecycleOwner: LifecycleOwner, callback: IAdvertisementCallback): IAdvertisementViewModel?
}
