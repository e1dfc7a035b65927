/*
 * Adapts the bind and password use cases to the bind channel. Both use cases are fetched lazily
 * and separately from the provider. Every asynchronous result is translated: a LoginError becomes
 * ErrorInfo through ErrorConverter, and a null error stays null. A null channel callback still
 * lets the use case run, but the result is ignored.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.tuya.smart.dsl.base.ErrorInfo
import com.tuya.smart.dsl.usecase.loginbiz.usecase.ITYBindChannel
import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.ErrorConverter
import unnamed.IllegalParamException
import unnamed.LoginError
import unnamed.LoginSdkProvider

/**
 * @des 绑定
 */
class TYBindBridge : ITYBindChannel {

    /**
     * Each lazy delegate calls LoginSdkProvider.init() the first time it is read.
     */
    private val ucBind by lazy { LoginSdkProvider.init().getBizManager().getUseCaseManage().getBindUseCase() }
    private val ucPwd by lazy { LoginSdkProvider.init().getBizManager().getUseCaseManage().getPasswordUseCase() }

    /**
     * 是否需要设置密码
     */
    override fun checkGotoPasswordSetting(): Boolean {
        return ucBind.checkGotoPasswordSetting()
    }

    /**
     * 检查绑定情況
     */
    override fun checkPartyInfo(callback: ITYBindChannel.ICheckPartyInfoCallback?) {
        ucBind.checkPartyInfo(object : ILoginSdkCallback<Any> {
            override fun onFailure(error: LoginError?) {
                callback?.onError(error?.let { ErrorConverter.toErrorInfo(it) })
            }

            override fun onSuccess(t: Any?) {
                // The success payload must be a String or null; any other type throws
                // ClassCastException inside this callback.
                callback?.onSuccess(t as String?)
            }
        })
    }

    /**
     * 检查密码是否符合规则
     */
    override fun checkPassword(password: String?, callback: ITYBindChannel.ICheckPasswordCallback?) {
        // Null or empty input never reaches the use case; the caller gets ErrorInfo carrying the
        // exception's message.
        if (password == null || password.isEmpty()) {
            callback?.onError(ErrorInfo().apply {
                message = IllegalParamException("TYBindBridge checkPassword param CAN NOT BE NULL!").message!!
            })
            return
        }
        ucPwd.checkPassword(password, object : ILoginSdkCallback<Any> {
            override fun onFailure(error: LoginError?) {
                callback?.onError(error?.let { ErrorConverter.toErrorInfo(it) })
            }

            override fun onSuccess(t: Any?) {
                callback?.onSuccess()
            }
        })
    }

    override fun isOverTimeWithType(type: String?): Boolean {
        // A null type is passed on as an empty string.
        return ucBind.isOverTimeWithType(type ?: "")
    }
}
