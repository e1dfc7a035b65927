/*
 * Receives loaded banner data, the banner's name, and a visibility flag.
 */
package com.calverex.smart.card.banner.dpc.base

import com.calverex.smart.common_card_api.IBannerData

interface IBannerModelDataCallback {
    fun onDataLoaded(bannerName: String, list: List<IBannerData>, isShow: Boolean)
}
