/*
 * Adapts a login SDK callback to the logout channel's callback. Failures are converted to
 * ErrorInfo, success drops its value, and a null channel callback makes both methods do nothing.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.tuya.smart.dsl.usecase.loginbiz.usecase.ITYLogoutChannel
import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.ErrorConverter
import unnamed.LoginError

class LogoutCallback(
    private val callback: ITYLogoutChannel.ILogoutCallback?
) : ILoginSdkCallback<Any> {
    override fun onFailure(error: LoginError) {
        callback?.onError(ErrorConverter.toErrorInfo(error))
    }

    override fun onSuccess(value: Any) {
        callback?.onSuccess()
    }

}
