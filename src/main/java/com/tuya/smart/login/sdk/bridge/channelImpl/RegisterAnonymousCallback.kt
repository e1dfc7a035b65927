/*
 * Adapts a login SDK callback to the login guide channel's anonymous-registration callback.
 * Success ignores its value, and a null channel callback makes both methods do nothing.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.tuya.smart.dsl.usecase.loginbiz.usecase.ITYLoginGuideChannel
import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.ErrorConverter
import unnamed.LoginError

class RegisterAnonymousCallback(
    private val callback: ITYLoginGuideChannel.IRegisterAnonymousCallback?
) : ILoginSdkCallback<Any> {
    override fun onFailure(error: LoginError?) {
        // A null error is passed on as null rather than converted.
        callback?.onError(error?.let { ErrorConverter.toErrorInfo(it)})
    }

    override fun onSuccess(value: Any?) {
        callback?.onSuccess()
    }

}
