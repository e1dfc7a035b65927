/*
 * Function object that looks up the country selection service by class name in the micro-service
 * manager on each call. Its result is nullable, and callers treat a null service as absent.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.api.service.MicroServiceManager

class CountryServiceProvider : () -> CountrySelectService? {

    companion object {
        val instance = CountryServiceProvider()
    }

    override fun invoke(): CountrySelectService? {
        return MicroServiceManager.getInstance()
            .findService(CountrySelectService::class.java.name) as CountrySelectService?
    }

}
