/*
 * Decorates the caller's bind callback: errors pass straight through, while success first updates
 * the cached user's phone code from the bind request, then notifies the caller.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.android.common.utils.ValidatorUtil
import com.calverex.smart.login.core.proxy.UserProxy
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AnonymousBindRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException

/**
 * 绑定成功后，若绑定的账号不是邮箱，更新本地用户的国家码
 */
internal class ExperienceBindCallback(
    private val request: AnonymousBindRequestEntity,
    private val callback: ILoginSdkCallback<Any>?
) : ILoginSdkCallback<Any>{
    override fun onError(e: ThingLoginSdkException) {
        callback?.onError(e)
    }
    override fun onSuccess(p: Any?) {
        // Nothing is saved when there is no user instance or no user; the caller is still notified
        // of success.
        UserProxy.getUserInstance()?.user?.let {
            if (!ValidatorUtil.isEmail(request.userName)) {
                it.phoneCode = request.countryCode
                UserProxy.getUserInstance()?.saveUser(it)
            }
        }

        callback?.onSuccess(p)
    }
}
