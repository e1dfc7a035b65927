/*
 * Adapts the SDK's send-code and check-code use cases to the ITYAuthCodeChannel interface. Each
 * method reports a null model as an error, converts the model with ErrorConverter.convertModel,
 * and runs the matching use case, translating any LoginError with ErrorConverter.convertError.
 * Exceptions thrown while starting a call, including the NullPointerException from a missing SDK
 * config, are caught and reported as message-only errors. verifyAuthCode also attaches the current
 * user's session id for some view types.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.android.user.bean.User
import com.tuya.smart.dsl.base.ErrorInfo
import com.tuya.smart.dsl.usecase.loginbiz.model.TYAuthCodeDataModel
import com.tuya.smart.dsl.usecase.loginbiz.usecase.ITYAuthCodeChannel
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.ErrorConverter
import unnamed.IllegalParamException
import unnamed.LoginError
import unnamed.LoginSdkProvider

class TYVerifyCodeBridge : ITYAuthCodeChannel {

    private val usecase by lazy {
        LoginSdkProvider.getInstance().getConfig()?.useCaseManage
    }

    override fun getAuthCode(
        authCodeData: TYAuthCodeDataModel?,
        callback: ITYAuthCodeChannel.IGetAuthCodeCallback?
    ) {
        // Wraps a plain message in ErrorInfo so validation failures and thrown exceptions reach
        // the same onError as use-case failures.
        fun onError(msg: String) {
            callback?.onError(ErrorInfo().apply {
                this.message = msg
            })
        }
        if (authCodeData == null) {
            onError(IllegalParamException("TYAuthCodeDataModel can not be null!").message!!)
            return
        }
        // Only catches exceptions thrown before the use case returns; failures reported later
        // arrive through onFailure instead.
        runCatching {
            usecase!!.sendVerifyCodeUseCase.sendVerifyCode(ErrorConverter.convertModel(authCodeData), object : ILoginSdkCallback<Any?> {
                override fun onFailure(error: LoginError?) {
                    // A null LoginError reaches the callback as a null ErrorInfo.
                    callback?.onError(error?.let { ErrorConverter.convertError(it) })
                }

                override fun onSuccess(v: Any?) {
                    // Map results are passed on through an unchecked cast; any other result, null
                    // included, becomes an empty HashMap, so the callback always receives a map.
                    if (v is Map<*, *>) {
                        callback?.onSuccess(v as MutableMap<Any, Any>)
                    } else {
                        callback?.onSuccess(HashMap())
                    }
                }
            })
        }.onFailure {
            // Exceptions without a message are reported using their string description.
            onError(it.message ?: it.toString())
        }
    }

    override fun verifyAuthCode(
        authCodeData: TYAuthCodeDataModel?,
        callback: ITYAuthCodeChannel.IVerifyAuthCodeCallback?
    ) {
        fun onError(msg: String) {
            callback?.onError(ErrorInfo().apply {
                this.message = msg
            })
        }
        if (authCodeData == null) {
            onError(IllegalParamException("request value can not be null!").message!!)
            return
        }
        runCatching {
            // these view types send the logged-in user's session id along
            val value = when (authCodeData.viewType) {
                3, 5 -> {
                    // The SDK's in-memory user is preferred; the JSON cached under "json_user" is
                    // parsed only when that is null, and an empty cache gives no user and so a
                    // null sid.
                    val json = StorageHelper.getStringValue("json_user", "")
                    val user =
                        ThingHomeSdk.getUserInstance().user
                            ?: if (json.isNullOrEmpty()) null else JSON.parseObject(
                                json,
                                User::class.java
                            )
                    user?.sid
                }
                else -> {
                    null
                }
            }
            usecase!!.checkVerifyCodeUseCase.checkVerifyCode(
                ErrorConverter.convertModel(authCodeData).apply {
                    // The sid is set on the converted model; for view types other than 3 and 5 it
                    // is explicitly null.
                    this.setSid(value)
                },
                object : ILoginSdkCallback<Any?> {
                    override fun onFailure(error: LoginError?) {
                        callback?.onError(error?.let { ErrorConverter.convertError(it) })
                    }

                    override fun onSuccess(v: Any?) {
                        // Whatever value the check returns is dropped; the callback only learns
                        // that it succeeded.
                        callback?.onSuccess()
                    }
                }
            )
        }.onFailure {
            onError(it.message ?: it.toString())
        }
    }

}
