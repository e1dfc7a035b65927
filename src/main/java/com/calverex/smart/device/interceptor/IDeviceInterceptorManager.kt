package com.calverex.smart.device.interceptor

/**
 * Holds the interceptors that other modules register for a device's sub functions and their data.
 */
interface IDeviceInterceptorManager {

    fun getDeviceSubFunInterceptor(): IDeviceSubFunctionIntercept?

    fun getSubFunDataInterceptor(): ISubFunctionDataIntercept?

    fun registerDeviceSubFunInterceptor(funIntercept: IDeviceSubFunctionIntercept)

    fun registerSubFunDataInterceptor(dataIntercept: ISubFunctionDataIntercept)

    fun unregisterDeviceSubFunInterceptor()

    fun unregisterSubFunDataInterceptor()
}
