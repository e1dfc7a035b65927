package com.tuya.smart.map.mvp.view

import com.tuya.smart.map.bean.TuyaSearchAddressResult

interface IMapSearchAddressView {
    fun showAddress(address: TuyaSearchAddressResult)

    /**
     * hasMore tells the view whether it may ask for another page.
     */
    fun showSearchResults(data: List<TuyaSearchAddressResult>, hasMore: Boolean)

    fun showMoreResults(data: List<TuyaSearchAddressResult>, hasMore: Boolean)

    fun showNoResults()
}
