package com.calverex.smart.login.base.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.login.core.ThingLoginCore
import com.calverex.smart.login.core.api.IThingLogin
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.LoginRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.sdk.api.IResultCallback

/**
 * The log-off password step: the password typed is proved by signing the user's own account in
 * with it through the login SDK, and kept as the one submitted.
 */
class LogoffPasswordInputModel(context: Context, handler: SafeHandler) : BaseModel(context, handler) {
    private val login: IThingLogin = ThingLoginCore.createLogin()

    private var password: String? = null

    fun getUser(): User? = ThingHomeSdk.getUserInstance().user

    fun getPassword(): String? = password

    fun submitPassword(passwd: String?, callback: IResultCallback) {
        val user = getUser() ?: return
        var account = user.email
        if (account.isNullOrEmpty()) {
            // a mobile is kept as "code-number"
            account = user.mobile?.substringAfter('-')
        }
        password = passwd
        login.login(LoginRequestEntity(user.phoneCode, account, passwd), object : ILoginSdkCallback<User> {
            override fun onSuccess(result: User?) {
                callback.onSuccess()
            }

            override fun onError(e: ThingLoginSdkException) {
                callback.onError(e.errorCode, e.message)
            }
        })
    }

    override fun onDestroy() {
        login.onDestroy()
    }
}
