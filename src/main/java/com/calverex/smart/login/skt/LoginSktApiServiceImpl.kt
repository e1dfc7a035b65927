/*
 * Supplies a default implementation for each of the ten login API getters it overrides from
 * ISktLoginApiService. Each getter constructs a new ThingDefault object on every call; the class
 * keeps no fields, so nothing is cached or shared here and two calls give distinct instances.
 * Since every returned API is an IThingClearable, clearing one instance leaves objects from later
 * calls untouched, so a caller must keep the instance it cleared or configured.
 */
package com.calverex.smart.login.skt

import com.calverex.smart.login.skt.api.IThingAgreementApi
import com.calverex.smart.login.skt.api.IThingAnonymousApi
import com.calverex.smart.login.skt.api.IThingAuthCodeApi
import com.calverex.smart.login.skt.api.IThingBindApi
import com.calverex.smart.login.skt.api.IThingCmccLoginApi
import com.calverex.smart.login.skt.api.IThingLoginApi
import com.calverex.smart.login.skt.api.IThingPasswordApi
import com.calverex.smart.login.skt.api.IThingQRCodeLoginApi
import com.calverex.smart.login.skt.api.IThingRegisterApi
import com.calverex.smart.login.skt.api.IThingUrlApi
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.login.skt.impl.ThingDefaultAgreementApi
import com.calverex.smart.login.skt.impl.ThingDefaultAnonymousApi
import com.calverex.smart.login.skt.impl.ThingDefaultAuthCodeApi
import com.calverex.smart.login.skt.impl.ThingDefaultBindApi
import com.calverex.smart.login.skt.impl.ThingDefaultCmccLoginApi
import com.calverex.smart.login.skt.impl.ThingDefaultLoginApi
import com.calverex.smart.login.skt.impl.ThingDefaultPasswordApi
import com.calverex.smart.login.skt.impl.ThingDefaultQRCodeLoginApi
import com.calverex.smart.login.skt.impl.ThingDefaultRegisterApi
import com.calverex.smart.login.skt.impl.ThingDefaultUrlApi
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * Has no constructor parameters or state, so any number of instances behave alike.
 */
@ThingService
class LoginSktApiServiceImpl : ISktLoginApiService() {
    /**
     * Non-null return type: every getter yields an object and none can fall back to null.
     */
    override fun getAuthCodeApi(): IThingAuthCodeApi {
        return ThingDefaultAuthCodeApi()
    }

    override fun getQRCodeLoginApi(): IThingQRCodeLoginApi {
        return ThingDefaultQRCodeLoginApi()
    }

    override fun getAgreementApi(): IThingAgreementApi {
        return ThingDefaultAgreementApi()
    }

    override fun getRegisterApi(): IThingRegisterApi {
        return ThingDefaultRegisterApi()
    }

    override fun getCmccLoginApi(): IThingCmccLoginApi {
        return ThingDefaultCmccLoginApi()
    }

    override fun getAnonymousApi(): IThingAnonymousApi {
        return ThingDefaultAnonymousApi()
    }

    override fun getBindApi(): IThingBindApi {
        return ThingDefaultBindApi()
    }

    /**
     * Fresh per call as well; state kept by one login API object is not seen through another.
     */
    override fun getLoginApi(): IThingLoginApi {
        return ThingDefaultLoginApi()
    }

    override fun getPasswordApi(): IThingPasswordApi {
        return ThingDefaultPasswordApi()
    }

    override fun getUrlApi(): IThingUrlApi {
        return ThingDefaultUrlApi()
    }

}
