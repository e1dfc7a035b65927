package com.tuya.smart.map.mvp.model

import com.calverex.smart.android.mvp.model.IModel
import com.tuya.smart.map.bean.TuyaSearchAddressResult

/**
 * Methods return nothing, so results reach the caller through another path rather than as return
 * values.
 */
interface IMapSearchAddressModel : IModel{
    fun searchAddress(keyword: String, city: String?)
    fun loadHistory()
    fun saveHistory(address: TuyaSearchAddressResult)
    fun removeHistory(address: TuyaSearchAddressResult)
    fun clearHistory()
}
