/*
 * Implements the region channel over the country selection service, which is resolved lazily and
 * may be null. Data from that service is turned into the channel's TYChannelCountryModel by two
 * countryAdapter overloads: one for the default country data and one for a country picked from the
 * list.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.calverex.smart.country.select.api.bean.CountryData
import com.calverex.smart.country.select.api.bean.CountryRespBean
import com.calverex.smart.country.select.api.callback.IGotoCountryListCallback
import com.tuya.smart.dsl.usecase.loginbiz.model.TYChannelCountryModel
import com.tuya.smart.dsl.usecase.loginbiz.usecase.ITYRegionChannel
import com.calverex.smart.api.MicroContext
class TYRegionBridge : ITYRegionChannel {

    /**
     * Null when no country selection service is found; most methods then return empty or null
     * results instead of failing.
     */
    private val regionService by lazy(CountryServiceProvider.instance)

    override fun defaultRegionListOnlyOne(): Boolean {
        // The elvis operator binds tighter than the comparison, so this is (size ?: 0) > 1. It is
        // true only for two or more countries, and false when the service or the list is missing.
        return regionService?.getCountryList()?.size ?: 0 > 1
    }

    /**
     * The callback is always invoked; with no service it receives a model whose name and code are
     * null.
     */
    override fun loadDefaultRegion(callback: ITYRegionChannel.ILoadDefaultRegionCallback?) {
        val countryData = regionService?.getCountryData(MicroContext.getApplication())
        callback?.onDefaultRegionLoaded(countryAdapter(countryData))
    }

    override fun loadRegions() {
    }

    override fun showRegion(
        countryCode: String?,
        isRegister: Boolean,
        regionCallback: ITYRegionChannel.IShowRegionCallback?
    ) {
        // With no service, the country list does not open and the callback never fires.
        regionService?.gotoCountryList(
            MicroContext.getApplication(),
            isRegister,
            countryCode,
            object : IGotoCountryListCallback {
                override fun onResult(bean: CountryRespBean?) {
                    regionCallback?.onRegionSelected(countryAdapter(bean))
                }

            })
    }

    override fun fixedCountryCode(): String = ""

    override fun userCurrentCountry(): TYChannelCountryModel {
        // Requires the service to be present; without it this throws NullPointerException.
        val countryData = regionService!!.getCountryData(MicroContext.getApplication())
        val countryCode = countryData.countryCode
        val countryName = countryData.countryName

        return TYChannelCountryModel().apply {
            this.countryName = countryName
            this.countryCode = countryCode
        }
    }

    private fun countryAdapter(country: CountryRespBean?): TYChannelCountryModel {
        return TYChannelCountryModel().apply {
            countryAbb = country?.a
            countryCode = country?.c
            countryName = country?.n
            // firstLetter is the first character of p as a string, e.g. p of "xyz" gives "x"; a
            // null or empty p gives an empty string.
            firstLetter = country?.p?.firstOrNull()?.toString() ?: ""
        }
    }

    private fun countryAdapter(country: CountryData?): TYChannelCountryModel {
        return TYChannelCountryModel().apply {
            countryName = country?.countryName
            countryCode = country?.countryCode
        }
    }

}
