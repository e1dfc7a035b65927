/*
 * Adapts the anonymous-account use case to the anonymous channel. Calls go through a lazily
 * fetched use-case manager. SDK login errors are converted to channel error info, and success
 * payloads are dropped.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.tuya.smart.dsl.usecase.loginbiz.usecase.ITYAnonymousChannel
import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.ErrorConverter
import unnamed.LoginError
import unnamed.LoginSdkProvider

/**
 * @des 匿名登錄相關
 */
class TYAnonymousBridge : ITYAnonymousChannel {

    /**
     * Resolved on first use, so the provider's init() runs only when a channel method is first
     * called.
     */
    private val usecase by lazy {
        LoginSdkProvider.init().getBizManager().getUseCaseManage()
    }

    /**
     * 注销匿名账户
     */
    override fun deleteAnonymousAccount(callback: ITYAnonymousChannel.IDeleteAnonymousAccountCallback?) {
        // The delete request is sent even when callback is null, and its outcome is then
        // discarded; a null error is forwarded as null.
        usecase.getAnonymousUseCase().deleteAnonymousAccount(object : ILoginSdkCallback<Any> {
            override fun onFailure(error: LoginError?) {
                callback?.onError(error?.let { ErrorConverter.toErrorInfo(it) })
            }

            override fun onSuccess(t: Any?) {
                callback?.onSuccess()
            }
        })
    }

    /**
     * 判断是否是匿名登录</br>
    true - 是匿名登录</br>
    false - 非匿名登录
     */
    override fun isAnonymousLogin(): Boolean {
        return usecase.getAnonymousUseCase().isAnonymousLogin()
    }
}
