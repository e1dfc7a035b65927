/*
 * Contract for a presenter that mirrors the model's search and history operations and adds
 * loadAddresses, which takes a refresh flag.
 */
package com.tuya.smart.map.mvp.presenter

import com.calverex.smart.map.bean.ThingSearchAddressResult

interface IMapSearchAddressPresenter {
    fun loadAddresses(isRefresh: Boolean)
    fun searchAddress(keyword: String, city: String?)
    fun loadHistory()
    fun saveHistory(address: ThingSearchAddressResult)
    fun removeHistory(address: ThingSearchAddressResult)
    fun clearHistory()

    companion object
}
