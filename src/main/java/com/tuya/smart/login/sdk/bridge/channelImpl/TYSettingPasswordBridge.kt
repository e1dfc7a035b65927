/*
 * Implements the password channel over the login SDK's password use case, obtained lazily. While a
 * password is being set, the home SDK's need-login listener is taken off and kept in a field. It
 * is put back on failure or on a thrown exception; after success it returns only when
 * setOnNeedLoginListener is called.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.calverex.smart.android.user.api.INeedLoginWithTypeListener
import com.tuya.smart.dsl.base.ErrorInfo
import com.tuya.smart.dsl.usecase.loginbiz.model.TYPasswordDataModel
import com.tuya.smart.dsl.usecase.loginbiz.usecase.ITYPasswordChannel
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.login.sdk.api.ITuyaLoginUseCaseManage
import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.ErrorConverter
import unnamed.IllegalParamException
import unnamed.LoginError

class TYSettingPasswordBridge : ITYPasswordChannel {

    private val usecase: ITuyaLoginUseCaseManage by lazy(LoginUseCaseProvider.instance)

    /**
     * Holds the need-login listener taken off by the latest settingPassword call; null before the
     * first call.
     */
    private var listener: INeedLoginWithTypeListener? = null

    override fun checkPassword(password: String?): String? {
        return usecase.passwordUseCase.checkPassword(password)
    }

    /**
     * Does nothing until settingPassword has stored a non-null listener.
     */
    override fun setOnNeedLoginListener() {
        listener?.run { ThingHomeSdk.setOnNeedLoginWithTypeListener(this) }
    }

    override fun settingPassword(
        model: TYPasswordDataModel?,
        settingCallback: ITYPasswordChannel.ISettingPasswordCallback?
    ) {
        // A null model is reported through the callback, not thrown.
        if (model == null) {
            settingCallback?.onError(ErrorInfo().apply {
                message =
                    IllegalParamException("TYSettingPasswordBridge settingPassword param CAN NOT BE NULL!").message!!
            })
            return
        }
        try {

            // Saved before clearing so that both failure paths below can restore it.
            listener = ThingHomeSdk.getNeedLoginWithTypeListener()
            ThingHomeSdk.setOnNeedLoginWithTypeListener(null)

            usecase.passwordUseCase.setPassword(
                ErrorConverter.toPasswordParams(model),
                object : ILoginSdkCallback<Any> {

                    override fun onFailure(error: LoginError?) {
                        ThingHomeSdk.setOnNeedLoginWithTypeListener(listener)
                        settingCallback?.onError(error?.let { ErrorConverter.toErrorInfo(it) })
                    }

                    override fun onSuccess(value: Any?) {
                        settingCallback?.onSuccess()
                    }

                }
            )
        } catch (e: Throwable) {
            ThingHomeSdk.setOnNeedLoginWithTypeListener(listener)
            settingCallback?.onError(ErrorInfo().apply {
                message = e.message
            })
        }
    }

}
