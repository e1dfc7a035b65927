/*
 * Adapts the login SDK's social-login use case to the ITYThirdLoginChannel interface, translating
 * between SocialLoginType values and the integer codes the channel uses. loadSocialLogins asks the
 * use case for the available logins, telling it whether the selected country is China, and turns
 * each entry into a TYSocialLoginModel carrying the integer code. socialLogin maps a code back to
 * the enum and starts the login with the selected country's code. Both the use case manager and
 * the country service are resolved lazily on first use.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import android.content.Context
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.tuya.smart.dsl.usecase.loginbiz.model.TYSocialLoginModel
import com.tuya.smart.dsl.usecase.loginbiz.usecase.ITYThirdLoginChannel
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener
import unnamed.LoginSdkProvider
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import unnamed.SocialLoginType

class TYSocialLoginBridge(val context: Context) : ITYThirdLoginChannel {

    /**
     * Nullable because the provider may have no config; each use applies !!, so calling either
     * channel method before the config exists throws NullPointerException.
     */
    private val usecase by lazy {
        LoginSdkProvider.getInstance().getConfig()?.useCaseManage
    }

    override fun loadSocialLogins(): List<TYSocialLoginModel> {
        // The China flag is read on every call, so switching country changes the list returned
        // next time.
        return usecase!!.socialLoginUseCase.getSocialLoginList(
            context, countrySelectService.isChinaCountry(MicroContext.getApplication())
        ).map {
            TYSocialLoginModel().also { item ->
                item.name = it.name
                item.icon = it.icon
                item.type = convertType(it.type)
            }
        }
    }

    /**
     * A CountrySelectService must be registered under its class name; otherwise the cast fails on
     * first access.
     */
    private val countrySelectService: CountrySelectService by lazy {
        MicroServiceManager.getInstance().getService(CountrySelectService::class.java.name) as CountrySelectService
    }

    /**
     * Inverse of convertSocialType for all eight values, e.g. GOOGLE becomes 5 and 5 becomes
     * GOOGLE again.
     */
    private fun convertType(typeEnum: SocialLoginType): Int {
        return when (typeEnum) {
            SocialLoginType.MORE -> 6
            SocialLoginType.APPLE_ID -> 4
            SocialLoginType.FACEBOOK -> 2
            SocialLoginType.GOOGLE -> 5
            SocialLoginType.QQ -> 1
            SocialLoginType.TWITTER -> 3
            SocialLoginType.WECHAT -> 0
            SocialLoginType.LINE -> 7
        }
    }

    /**
     * Codes outside 0 to 7, such as 9 or -1, fall back to MORE.
     */
    private fun convertSocialType(type: Int): SocialLoginType {
        return when (type) {
            0 -> SocialLoginType.WECHAT
            1 -> SocialLoginType.QQ
            2 -> SocialLoginType.FACEBOOK
            3 -> SocialLoginType.TWITTER
            4 -> SocialLoginType.APPLE_ID
            5 -> SocialLoginType.GOOGLE
            6 -> SocialLoginType.MORE
            7 -> SocialLoginType.LINE
            else -> SocialLoginType.MORE
        }
    }

    override fun socialLogin(
        type: Int,
        callback: ITYThirdLoginChannel.ISocialLoginCallback?
    ) {
        usecase!!.socialLoginUseCase.socialLogin(
            context,
            convertSocialType(type),
            countrySelectService.getCountryData(MicroContext.getApplication()).countryCode,
            object : IThingSocialLoginListener {

                override fun onSuccess() {
                    // The callback is optional; with a null callback the login still runs.
                    callback?.onSuccess()
                }

                override fun onError(code: String?, error: String?) {}

                override fun onCancel() {}
            }
        )
    }
}
