package com.calverex.security.vas.maintenance.repository

import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.dealercode.repository.request
import com.calverex.security.vas.maintenance.repository.bean.CityResultBean

/**
 * The maintenance requests that the location screens' view model asks: the cities of a country.
 */
class MaintenanceRepository {
    private val business = MaintenanceBusiness()

    suspend fun getCity(code: String, nativeCode: String, wholeHouseSupported: Boolean): Resource<CityResultBean> =
        request { business.queryCity(code, nativeCode, wholeHouseSupported, it) }
}
