/*
 * Asks the user manager from UserProxy for the common service config. The answer is forwarded to
 * the SDK callback unless onDestroy has already set the destroyed flag. When there is no user
 * manager, the callback fails at once with ThingLoginSdkNotImplementException.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.login.skt.api.IThingUrlApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.proxy.UserProxy
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's common service addresses, as the user instance asks the cloud for them.
 */
class ThingDefaultUrlApi : IThingUrlApi {

    private val destroyed = AtomicBoolean(false)

    override fun queryUrlConfig(callback: ILoginSdkCallback<CommonConfigBean>?) {
        // The elvis fires only when the user is null, and that failure skips the destroyed check.
        UserProxy.instance.user?.getCommonServices(object : ICommonConfigCallback {
            override fun onSuccess(config: CommonConfigBean?) {
                if (!destroyed.get()) {
                    // config may be null and is forwarded as it is, so callers must handle a
                    // success that carries null.
                    callback?.onSuccess(config)
                }
            }

            override fun onError(code: String?, error: String?) {
                if (!destroyed.get()) {
                    callback?.onFailure(ThingLoginSdkException(code, error))
                }
            }
        }) ?: callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun onDestroy() {
        // The pending request to the user manager is not cancelled; its answer is just dropped
        // when it arrives.
        destroyed.set(true)
    }
}
