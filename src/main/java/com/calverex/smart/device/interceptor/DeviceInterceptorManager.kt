/*
 * Keeps one lazily created shared instance that holds at most one sub-function interceptor and one
 * sub-function data interceptor. Registering replaces whatever was stored before, and
 * unregistering clears the slot. The getters return null until something is registered.
 */
package com.calverex.smart.device.interceptor

class DeviceInterceptorManager : IDeviceInterceptorManager {

    companion object {
        @Volatile
        private var instance: DeviceInterceptorManager? = null

        /**
         * Double-checked locking: the volatile field lets the unlocked first check see a fully
         * built instance, and the second check inside the lock stops two racing threads from each
         * creating one.
         */
        @JvmStatic
        fun getInstance(): DeviceInterceptorManager? {
            if (instance == null) {
                synchronized(DeviceInterceptorManager::class.java) {
                    if (instance == null) {
                        instance = DeviceInterceptorManager()
                    }
                }
            }
            return instance
        }
    }

    private var subFunIntercept: IDeviceSubFunctionIntercept? = null
    private var subFunDataIntercept: ISubFunctionDataIntercept? = null

    override fun getDeviceSubFunInterceptor(): IDeviceSubFunctionIntercept? = subFunIntercept

    override fun getSubFunDataInterceptor(): ISubFunctionDataIntercept? = subFunDataIntercept

    override fun registerDeviceSubFunInterceptor(funIntercept: IDeviceSubFunctionIntercept) {
        subFunIntercept = funIntercept
    }

    override fun registerSubFunDataInterceptor(dataIntercept: ISubFunctionDataIntercept) {
        subFunDataIntercept = dataIntercept
    }

    override fun unregisterDeviceSubFunInterceptor() {
        subFunIntercept = null
    }

    override fun unregisterSubFunDataInterceptor() {
        subFunDataIntercept = null
    }
}
