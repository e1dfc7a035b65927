package com.calverex.smart.map.mvp.model

import com.calverex.smart.android.mvp.model.IModel

/**
 * A map provider's address search; its results reach the caller through the model's handler.
 */
interface IMapSearchAddressModel : IModel {
    /** Searches addresses for the keyword near (lat, lon), within the city and country when given. */
    fun t3(keyword: String, lat: Double, lon: Double, city: String?, countryCode: String?)
}
