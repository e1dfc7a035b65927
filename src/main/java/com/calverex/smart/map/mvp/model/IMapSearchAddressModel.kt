package com.calverex.smart.map.mvp.model

import com.calverex.smart.android.mvp.model.IModel

/**
 * The address search of a map service ([com.calverex.smart.map.AbsGoogleMapService.createSearchAddressModel]).
 * Results reach the caller through the model's handler, not as return values.
 */
interface IMapSearchAddressModel : IModel {
    /** Searches addresses matching [keyword] near the given point. */
    fun searchAddress(keyword: String, lat: Double, lon: Double, city: String?, countryCode: String?)
}
