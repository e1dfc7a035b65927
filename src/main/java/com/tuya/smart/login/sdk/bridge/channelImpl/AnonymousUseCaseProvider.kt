/*
 * Function object that fetches the login SDK's anonymous use case each time it is invoked, so it
 * can serve as the initializer of a lazy property.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.tuya.smart.login.sdk.api.usecase.ITuyaAnonymousUseCase
import unnamed.LoginSdkProvider

class AnonymousUseCaseProvider : () -> ITuyaAnonymousUseCase {

    companion object {
        val instance = AnonymousUseCaseProvider()
    }

    override fun invoke(): ITuyaAnonymousUseCase {
        return LoginSdkProvider.getInstance().getLoginService().getUseCaseManage().anonymousUseCase
    }

}
