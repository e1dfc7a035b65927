package com.calverex.smart.common_card_api.advertisement.callback

import com.calverex.smart.advertisement.api.bean.AdvertisementBean

/** Hears the ads that an advertisement view model loaded (none is an empty list). */
interface IAdvertisementCallback {

    fun onResult(data: List<AdvertisementBean>)
}
