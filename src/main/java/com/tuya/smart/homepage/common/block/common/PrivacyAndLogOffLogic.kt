/*
 * Shows the privacy policy through the login privacy service, if one is registered, and then asks
 * the container to refresh this block.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import android.os.Handler
import com.calverex.smart.api.loginapi.LoginPrivacyService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.LogicContainer
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.MicroContext
internal class PrivacyAndLogOffLogic(private val container: LogicContainer, private val activity: FragmentActivity) : BaseLogicBlock(activity, "privacy_and_logoff"){
    override fun processBundle(data: Bundle?) {
        (MicroContext.getService(LoginPrivacyService::class.java.name) as LoginPrivacyService?)?.showPrivacyPolicy(activity)
        // Posting the refresh puts it on this thread's looper, so it runs after the current
        // message rather than inside the privacy call.
        Handler().post { container.refreshBlock("privacy_and_logoff") }
    }
}
