/*
 * Forwards each list load from the data source to a banner callback, adding this banner's type
 * name; with a null callback, loads are dropped.
 */
package com.calverex.smart.card.banner.dpc.base

import com.calverex.smart.common_card_api.IBannerData
import com.calverex.smart.common_card_api.IDataListCallback

class BannerModelDataCallback(private val type: String, private val callback: IBannerModelDataCallback?) : IDataListCallback<IBannerData> {
    override fun onDataLoaded(data: List<IBannerData>, isShow: Boolean) {
        callback?.onDataLoaded(type, data, isShow)
    }
}
