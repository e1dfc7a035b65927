/*
 * Runs the privacy check through LoginPrivacyService. It then posts, rather than performs, its
 * attachment to the container under privacy_and_logoff, so the attach happens on a later pass of
 * the current thread's looper. When the block is destroyed, the service's onDestroy is called as
 * well.
 */
package com.calverex.smart.homepage.common.block.common

import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.loginapi.LoginPrivacyService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.LogicContainer

class PrivacyAndLogOffLogic(
    private val container: LogicContainer,
    private val activity: FragmentActivity
) : BaseLogicBlock(activity, "privacy_and_logoff") {
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        serviceOf<LoginPrivacyService>()?.onDestroy()
    }

    override fun run(bundle: Bundle?) {
        serviceOf<LoginPrivacyService>()?.checkPrivacy(activity)
        Handler().post {
            container.attachLogic("privacy_and_logoff")
        }
    }
}
