/*
 * Process-wide holder for at most one sub-function interceptor and one sub-function data
 * interceptor. Registering replaces whatever is held, unregistering sets it to null, and the
 * getters return the current value, which may be null. A single instance is created lazily through
 * getInstance.
 */
package app.devicecontrol

import com.calverex.smart.device.interceptor.IDeviceInterceptorManager
import com.calverex.smart.device.interceptor.IDeviceSubFunctionIntercept
import com.calverex.smart.device.interceptor.ISubFunctionDataIntercept

class DeviceInterceptorManager : IDeviceInterceptorManager {
    private var deviceSubFunInterceptor: IDeviceSubFunctionIntercept? = null

    private var subFunDataInterceptor: ISubFunctionDataIntercept? = null

    override fun getDeviceSubFunInterceptor(): IDeviceSubFunctionIntercept? {
        return deviceSubFunInterceptor
    }

    override fun getSubFunDataInterceptor(): ISubFunctionDataIntercept? {
        return subFunDataInterceptor
    }

    override fun registerDeviceSubFunInterceptor(funIntercept: IDeviceSubFunctionIntercept) {
        deviceSubFunInterceptor = funIntercept
    }

    override fun registerSubFunDataInterceptor(dataIntercept: ISubFunctionDataIntercept) {
        subFunDataInterceptor = dataIntercept
    }

    override fun unregisterDeviceSubFunInterceptor() {
        deviceSubFunInterceptor = null
    }

    override fun unregisterSubFunDataInterceptor() {
        subFunDataInterceptor = null
    }

    companion object {
        @Volatile
        private var instance: DeviceInterceptorManager? = null

        @JvmStatic
        fun getInstance(): DeviceInterceptorManager? {
            // Double-checked locking: the volatile field and the second check under the class lock
            // stop racing first callers from creating two instances. After the first call, the
            // lock is skipped.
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
}
