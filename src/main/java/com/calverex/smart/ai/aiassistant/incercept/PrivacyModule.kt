/*
 * Module that calls loadAiAgreement on AIRecoMemoryRepo when a global_user_event arrives with
 * login set to true in its bundle. Its route method does nothing, and other events only reach the
 * superclass.
 */
package com.calverex.smart.ai.aiassistant.incercept

import android.content.Context
import android.os.Bundle
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo
import com.calverex.smart.api.module.ModuleApp

class PrivacyModule : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {

    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        super.invokeEvent(eventName, bundle)
        if (null != eventName && "global_user_event" == eventName) {
            //登录
            if (bundle?.getBoolean("login", false) == true) {
                val aiRecoMemoryRepo = AIRecoMemoryRepo.getInstance()
                aiRecoMemoryRepo.loadAiAgreement()
            }
        }
    }
}
