/*
 * Declares the abstract getters that a MicroService subclass must supply, one for each sign-in
 * API. The core wrappers look this service up by class name in MicroContext and call their getter
 * once when built, keeping the returned object for their whole lifetime.
 */
package com.calverex.smart.login.skt.api.service

import com.calverex.smart.api.service.MicroService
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

/**
 * The service that hands out the sign-in APIs; the login core finds it through MicroContext.
 */
abstract class ISktLoginApiService : MicroService() {

    /**
     * Declared non-null; the wrappers' null checks cover the case where MicroContext has no such
     * service.
     */
    abstract fun getAuthCodeApi(): IThingAuthCodeApi

    abstract fun getQRCodeLoginApi(): IThingQRCodeLoginApi

    abstract fun getAgreementApi(): IThingAgreementApi

    abstract fun getRegisterApi(): IThingRegisterApi

    abstract fun getCmccLoginApi(): IThingCmccLoginApi

    abstract fun getAnonymousApi(): IThingAnonymousApi

    abstract fun getBindApi(): IThingBindApi

    abstract fun getLoginApi(): IThingLoginApi

    abstract fun getPasswordApi(): IThingPasswordApi

    abstract fun getUrlApi(): IThingUrlApi
}
