/*
 * Decides SMS support by checking whether the country code appears in the comma-separated app
 * region string from the country selection service.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.calverex.smart.country.select.api.service.CountrySelectService
import com.tuya.smart.dsl.usecase.loginbiz.usecase.ITYRegisterChannel
import com.calverex.smart.api.MicroContext
class TYRegisterBridge : ITYRegisterChannel {

    override fun isSupportSms(countryCode: String?): Boolean {
        if (countryCode.isNullOrEmpty()) {
            return false
        }
        val regionService = MicroContext.getServiceManager().let {
            return@let it.findService(CountrySelectService::class.java.name) as CountrySelectService?
        }
        val region = regionService?.getAppRegion(MicroContext.getApplication())
        val regionList = region?.split(",")?.toTypedArray()

        // Entries are compared exactly and not trimmed: a region of "86,1" matches code "1", but
        // "86, 1" does not. A missing service or region yields false.
        val isSupport = regionList?.firstOrNull {
            it == countryCode
        }

        return isSupport != null
    }

}
