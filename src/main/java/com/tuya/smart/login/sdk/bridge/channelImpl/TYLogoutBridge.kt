/*
 * Implements the logout channel. logout runs the SDK login use case's logout and relays its
 * outcome through LogoutCallback, and logoutCompleted tells the login event service that a login
 * is starting.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.dsl.usecase.loginbiz.usecase.ITYLogoutChannel
import unnamed.LoginSdkProvider
import com.calverex.smart.api.MicroContext
class TYLogoutBridge : ITYLogoutChannel {

    override fun logout(iLogoutCallback: ITYLogoutChannel.ILogoutCallback?) {
        val useCase = LoginSdkProvider.getInstance().getLoginService().getUseCaseManage().loginUseCase
        useCase.logout(LogoutCallback(iLogoutCallback))
    }

    override fun logoutCompleted() {
        // If the service lookup yields null, nobody is notified.
        val eventService =
            MicroContext.getService(
                AbsLoginEventService::class.java.name
            ) as AbsLoginEventService?
        eventService?.onLoginStart(MicroContext.getApplication())
    }

}
