// Stand-in for the app's advertisement card data (the ad module that fetches the home's banner ads
// is not in the first commit; an ad service is not rebuilt here). Its view models answer what the
// advertisement service stand-in holds: no advertisements, so each load answers none.
package com.calverex.smart.card_advertisement_data

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common_card_api.advertisement.AdvertisementViewModelService
import com.calverex.smart.common_card_api.advertisement.IAdvertisementViewModel
import com.calverex.smart.common_card_api.advertisement.callback.IAdvertisementCallback

class AdvertisementViewModelServiceImpl : AdvertisementViewModelService() {

    override fun createViewModel(lifecycleOwner: LifecycleOwner, callback: IAdvertisementCallback): IAdvertisementViewModel =
        object : IAdvertisementViewModel {
            private var released = false

            override fun load() {
                if (released) return
                // the ad service stand-in holds no ad data, so there is none to give
                callback.onResult(emptyList())
            }

            override fun onDestroy() = release()

            override fun release() {
                released = true
            }
        }
}
