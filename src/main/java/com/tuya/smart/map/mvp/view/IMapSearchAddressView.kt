/*
 * Contract for a view that shows one address, search results or more results, each with a hasMore
 * flag, or a no-results state.
 */
package com.tuya.smart.map.mvp.view

import com.calverex.smart.map.bean.ThingSearchAddressResult

interface IMapSearchAddressView {
    fun showAddress(address: ThingSearchAddressResult)

    fun showSearchResults(data: List<ThingSearchAddressResult>, hasMore: Boolean)

    fun showMoreResults(data: List<ThingSearchAddressResult>, hasMore: Boolean)

    fun showNoResults()
}
