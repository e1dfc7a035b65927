package com.tuya.smart.login.sdk.bridge.channelImpl

import com.tuya.smart.country.select.api.service.CountrySelectService
import unnamed.ServiceManager

/**
 * Lazy initializer that looks up the country selection service by class name; it may yield null.
 */
class CountryServiceProvider : () -> CountrySelectService? {

    companion object {
        val instance = CountryServiceProvider()
    }

    override fun invoke(): CountrySelectService? {
        return ServiceManager.getInstance()
            .findService(CountrySelectService::class.java.name) as CountrySelectService?
    }

}
