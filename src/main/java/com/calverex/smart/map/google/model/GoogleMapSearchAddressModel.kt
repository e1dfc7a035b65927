/*
 * Looks up address suggestions and their coordinates through the Google Places SDK and reports
 * every outcome through the base class's resultSuccess and resultError. The init block initializes
 * the SDK once per process with a key read from the app manifest. A PlacesClient is then created
 * lazily on the first search or fetch. searchAddress turns a keyword into ThingSearchAddressResult
 * entries holding a place id, primary text and full text. fetchAddressLocation takes one such
 * entry and fills in its latitude and longitude, and both requests share one autocomplete session
 * token for the life of this object.
 */
package com.calverex.smart.map.google.model

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.mvp.model.BaseMapSearchAddressModel

class GoogleMapSearchAddressModel(ctx: Context, handler: SafeHandler) :
    BaseMapSearchAddressModel(ctx, handler) {
    companion object {
        private const val TAG = "ThingSearch-GoogleMapSearchAddressModel"
    }

    /**
     * Stays null until ensurePlacesClient succeeds; if creation throws it stays null, and the next
     * search or fetch tries again.
     */
    private var placesClient: PlacesClient? = null
    /**
     * Created on first use and reused by both the autocomplete and the place-detail requests, so a
     * search and the later fetch share one session.
     */
    private val sessionToken: AutocompleteSessionToken by lazy {
        AutocompleteSessionToken.newInstance()
    }

    init {
        // Places state is process-wide, so a second instance skips initialization; an exception
        // here is caught and leaves the SDK uninitialized.
        if (!Places.isInitialized()) {
            try {
                Places.initialize(mContext.applicationContext, getApiKey())
                L.i(TAG, "Places SDK init success")
            } catch (e: Exception) {
                L.e(TAG, "Places SDK init exception: ${e.localizedMessage}", e)
            }
        }
    }

    private fun ensurePlacesClient() {
        if (placesClient == null) {
            placesClient = createPlacesClient()
        }
    }

    /**
     * Returns the existing client when one is set, otherwise asks Places for a new one; any
     * Throwable from that call yields null.
     */
    private fun createPlacesClient(): PlacesClient? {
        if (placesClient != null) {
            return placesClient
        }
        return try {
            Places.createClient(mContext)
        } catch (e: Throwable) {
            L.e(TAG, "Create PlacesClient exception: ${e.localizedMessage}", e)
            null
        }
    }

    private fun getApiKey(): String {
        return try {
            val appInfo = mContext.packageManager.getApplicationInfo(
                mContext.packageName,
                PackageManager.GET_META_DATA
            )
            // A missing key gives the empty default; if the application has no meta-data bundle,
            // the resulting exception is caught and the empty string is returned as well.
            appInfo.metaData.getString("com.google.android.geo.API_KEY", "")
        } catch (e: Throwable) {
            L.e(TAG, "get google map key error ${e.message}")
            ""
        }
    }

    override fun onDestroy() {

    }

    override fun searchAddress(keyword: String, lat: Double, lon: Double, city: String?, countryCode: String?) {
        L.i(
            TAG,
            "Search start: keyword = $keyword  , lat = $lat, lon = $lon, city = $city, countryCode = $countryCode"
        )
        // Results are limited to addresses, and a null countryCode becomes an empty country
        // string; lat, lon and city appear only in the log line and are not sent.
        val request: FindAutocompletePredictionsRequest =
            FindAutocompletePredictionsRequest.builder()
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(sessionToken)
                .setQuery(keyword)
                .setCountry(countryCode ?: "")
                .build()

        ensurePlacesClient()
        val currentLocationSearchResults: MutableList<ThingSearchAddressResult> = mutableListOf()
        // If the client is null, the empty list is reported for this search, as on a failed search.
        if (placesClient == null) {
            resultSuccess(4, currentLocationSearchResults)
            return
        }
        // The listeners run after this method has returned; both paths report the list through
        // resultSuccess with code 4, and on failure the list is still empty.
        placesClient?.findAutocompletePredictions(request)?.addOnSuccessListener { response ->
            run {
                for (prediction in response.autocompletePredictions) {
                    currentLocationSearchResults.add(
                        ThingSearchAddressResult(
                            prediction.placeId,
                            prediction.getPrimaryText(null).toString(),
                            prediction.getFullText(null).toString()
                        )
                    )
                }
                resultSuccess(
                    4,
                    currentLocationSearchResults
                )
            }
        }?.addOnFailureListener { exception ->
            L.e(TAG, "Search exception: ${exception.localizedMessage}", exception)
            resultSuccess(4, currentLocationSearchResults)
        }
    }

    override fun fetchAddressLocation(address: ThingSearchAddressResult) {
        // Define a Place ID.
        val placeId = address.poiID

        ensurePlacesClient()

        // Specify the fields to return.
        val placeFields: List<Place.Field> = listOf(Place.Field.LAT_LNG)

        // Construct a request object, passing the place ID and fields array.
        val request: FetchPlaceRequest =
            FetchPlaceRequest.builder(placeId, placeFields).setSessionToken(sessionToken).build()
        // If no client could be created, the safe call skips the request, and neither
        // resultSuccess nor resultError is called.
        placesClient?.fetchPlace(request)?.addOnSuccessListener { response ->

            val place = response.place
            // Only LAT_LNG was requested, so a null latLng is reported through resultError with
            // code 6, the same as a failed fetch.
            if (place.latLng == null) {
                L.e(TAG, "Get place detail by placeId success, but lat lng is null")
                resultError(6, "", "")
            } else {
                L.e(TAG, "Get place detail by placeId success, lat lng is not null")
                // The caller's address object is modified in place and then handed back through
                // resultSuccess with code 5.
                address.latitude = place.latLng!!.latitude
                address.longitude = place.latLng!!.longitude
                resultSuccess(5, address)
            }
        }?.addOnFailureListener { exception ->
            L.e(
                TAG,
                "Get place detail by placeId failed: ${exception.localizedMessage}",
                exception
            )
            resultError(6, "", "")
        }
    }
}
