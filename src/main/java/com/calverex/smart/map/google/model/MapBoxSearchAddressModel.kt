/*
 * Serves the same address search contract as the Places-based model, but gets its results from a
 * geocoding request made through GeoMapBoxBusiness. searchAddress forwards to searchByMapBox,
 * which builds an optional proximity string from the coordinates. It then turns each usable
 * LocationPoi into a ThingLatLonAddress whose coordinates are already filled in.
 * fetchAddressLocation makes no request and hands the given address straight back.
 */
package com.calverex.smart.map.google.model

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.google.bean.LocationPoi
import com.calverex.smart.map.google.business.GeoMapBoxBusiness
import com.calverex.smart.map.mvp.model.BaseMapSearchAddressModel

class MapBoxSearchAddressModel(ctx: Context, handler: SafeHandler) :
    BaseMapSearchAddressModel(ctx, handler) {
    private val logTag = "ThingSearch-MapBoxSearchAddressMode"

    override fun onDestroy() {
        TODO("Not yet implemented")
    }

    override fun searchAddress(keyword: String, lat: Double, lon: Double, city: String?, countryCode: String?) {
        searchByMapBox(keyword, lat, lon, countryCode)
    }

    private fun searchByMapBox(address: String, lat: Double, lon: Double, countryCode: String?) {
        L.i(
            logTag,
            "requestMapBox address=" + address + ",lat=" + lat + ",lng=" + lon + ",countryCode=" + countryCode
        )
        // longitude,latitude
        var scope: String = ""
        // A value of exactly 0.0 on either axis leaves scope empty; for example lat 31.2 and lon
        // 121.5 give "121.5,31.2", longitude first.
        if (lon != 0.0 && lat != 0.0) {
            scope = lon.toString() + "," + lat.toString()
        }
        GeoMapBoxBusiness().searchGeocode(
            address,
            scope,
            countryCode ?: "",
            object : Business.ResultListener<ArrayList<LocationPoi>> {
                override fun onFailure(
                    bizResponse: BusinessResponse,
                    bizResult: ArrayList<LocationPoi>,
                    apiName: String
                ) {
                    // Failures are logged and reported to the listener as an empty result list.
                    L.e(logTag, "searchAddress onFailure  msg=" + bizResponse.errorMsg)
                    resultSuccess(4, ArrayList<ThingLatLonAddress>())
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse,
                    bizResult: ArrayList<LocationPoi>,
                    apiName: String
                ) {
                    val results = ArrayList<ThingLatLonAddress>()
                    for (sugBean in bizResult) {
                        val tmpLatLonAddress = ThingLatLonAddress()
                        // Entries with an empty location or short name are dropped instead of
                        // being added with blank fields.
                        if (!TextUtils.isEmpty(sugBean.location) && !TextUtils.isEmpty(sugBean.shortPlaceName)
                        ) {
                            try {
                                // The location is read as "longitude,latitude", so index 0 is
                                // longitude and index 1 is latitude; "121.5,31.2" gives latitude
                                // 31.2. Fewer than two parts or a non-numeric part throws and is
                                // caught below.
                                val str = sugBean.location.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                                tmpLatLonAddress.latitude = str[1].toDouble()
                                tmpLatLonAddress.longitude = str[0].toDouble()
                                tmpLatLonAddress.address = sugBean.shortPlaceName
                                tmpLatLonAddress.subAddress = sugBean.placeName
                                results.add(tmpLatLonAddress)
                            } catch (exception: Exception) {
                                // entries with a malformed location are skipped
                            }
                        }
                    }
                    // Reported with code 4, as on the failure path; the list is empty if every
                    // entry was skipped.
                    resultSuccess(4, results)
                }
            })
    }

    override fun fetchAddressLocation(address: ThingSearchAddressResult) {
        // No lookup happens here, so the address comes back with code 5 and whatever latitude and
        // longitude it already holds.
        resultSuccess(5, address)
    }
}
