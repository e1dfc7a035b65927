package com.tuya.smart.login.sdk.bridge.channelImpl

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.database.StorageHelper
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.dsl.base.ErrorInfo
import com.tuya.smart.dsl.usecase.loginbiz.model.TYLoginDataModel
import com.tuya.smart.dsl.usecase.loginbiz.usecase.ITYLoginChannel
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.ErrorConverter
import unnamed.LoginError
import unnamed.LoginParams
import unnamed.LoginResult
import unnamed.LoginSdkProvider

class TYLoginBridge : ITYLoginChannel {

    companion object {
        const val KEY_USER = "json_user"
    }

    private fun convert(model: TYLoginDataModel) = LoginParams(
        account = model.account,
        password = model.password,
        countryCode = model.countryCode,
        region = model.region
    )

    private var user: User? = null

    override fun login(
        tyLoginDataModel: TYLoginDataModel,
        loginCallback: ITYLoginChannel.ILoginCallback?
    ) {
        LoginSdkProvider.getInstance().getLoginService().getUseCaseManage().loginUseCase.login(convert(tyLoginDataModel), object :
            ILoginSdkCallback<LoginResult> {
            override fun onFailure(error: LoginError) {
                loginCallback?.onError(ErrorConverter.toErrorInfo(error))
            }

            // An email-binding result is reported as an error with code "-1" instead of success,
            // so the caller can run the binding flow first.
            override fun onSuccess(result: LoginResult?) {
                if (result?.requiresEmailBinding() == true) {
                    // Keep the user until the e-mail binding is done and report it as error code -1
                    user = result.loginUser()
                    // The user is both kept in memory and persisted as JSON under KEY_USER, so the
                    // stored copy outlives this instance.
                    val str = JSON.toJSONString(user)
                    StorageHelper.setStringValue(KEY_USER, str)
                    loginCallback?.onError(ErrorInfo().apply {
                        code = "-1"
                    })
                } else {
                    loginCallback?.onSuccess()
                }
            }
        })
    }

    /**
     * This only does something if this same instance saw an email-binding login; otherwise user is
     * null and nothing happens.
     */
    override fun loginBindEmailSuccess() {
        user?.let {
            // The stored JSON is cleared before the SDK is told of the login, so the pending user
            // is dropped once handed over.
            StorageHelper.setStringValue(KEY_USER, "")
            TuyaHomeSdk.getUserInstance().loginSuccess(it)
        }
    }
}
