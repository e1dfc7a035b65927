/*
 * Answers the login guide channel: which logo drawable name to show and whether anonymous use is
 * supported. It also starts anonymous registration through the login SDK's anonymous use case,
 * relaying the outcome via RegisterAnonymousCallback.
 */
package com.tuya.smart.login.sdk.bridge.channelImpl

import com.tuya.smart.dsl.usecase.loginbiz.usecase.ITYLoginGuideChannel
import unnamed.AnonymousRegisterParams
import com.calverex.smart.api.MicroContext
class TYLoginGuideBridge : ITYLoginGuideChannel {

    override fun getGuideLogoName(): String {
        val context = MicroContext.getApplication()
        // Example: package com.tuya.smart gets login_family_logo. Any other package gets
        // login_logo only if a drawable of that name resolves to a non-zero id, else ic_launcher.
        return when (context.packageName) {
            "com.tuya.smart","com.tuya.smartiot" -> "login_family_logo"
            else -> if (context.resources.getIdentifier(
                    "login_logo",
                    "drawable",
                    context.packageName
                ) > 0
            ) {
                "login_logo"
            } else {
                "ic_launcher"
            }
        }

    }

    /**
     * Fetched through AnonymousUseCaseProvider on first access, then reused by both methods below.
     */
    private val uc by lazy(AnonymousUseCaseProvider.instance)

    override fun isSupportAnonymous(): Boolean {
        return uc.isSupportAnonymous()
    }

    override fun registerAnonymous(
        countryCode: String?,
        callback: ITYLoginGuideChannel.IRegisterAnonymousCallback?
    ) {
        uc.anonymousLogin(
            AnonymousRegisterParams(countryCode),
            RegisterAnonymousCallback(callback)
        )
    }

    override fun isSupportHomeKit(): Boolean {
        return false
    }
}
