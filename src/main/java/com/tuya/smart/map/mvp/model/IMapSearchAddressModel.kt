/*
 * Contract for a model that searches addresses by keyword and optional city, and keeps an editable
 * history of addresses.
 */
package com.tuya.smart.map.mvp.model

import com.calverex.smart.android.mvp.model.IModel
import com.calverex.smart.map.bean.ThingSearchAddressResult

interface IMapSearchAddressModel : IModel{
    fun searchAddress(keyword: String, city: String?)
    fun loadHistory()
    fun saveHistory(address: ThingSearchAddressResult)
    fun removeHistory(address: ThingSearchAddressResult)
    fun clearHistory()
}
