/*
 * Function object that returns the login SDK's use-case manager on each call, used as a lazy
 * initializer so the SDK is queried only on first access.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.tuya.smart.login.sdk.api.ITuyaLoginUseCaseManage
import unnamed.LoginSdkProvider

class LoginUseCaseProvider : () -> ITuyaLoginUseCaseManage {

    companion object {
        val instance = LoginUseCaseProvider()
    }

    override fun invoke(): ITuyaLoginUseCaseManage {
        return LoginSdkProvider.getInstance().getLoginService().getUseCaseManage()
    }

}
