/*
 * Under the key "home_no_family", run refreshes the home page menu, turns off family auto-load,
 * and, when the family business service reports no family, routes to "familyAction" with action
 * "no_family". A login callback is registered in init and removed in onDestroy, so auto-load is
 * also switched off after each login while the block is alive. Each service is looked up through
 * MicroContext at the moment it is needed, and a missing service skips only its own step.
 */
package com.calverex.smart.homepage.common.block.common.family

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService
import com.calverex.stencil.app.AppUiSdkConfig
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.logger.LogUtil
import unnamed.LogoutHelper
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.MicroContext
class HomeNoFamilyBlock2(private val context: FragmentActivity) : BaseLogicBlock(context, "home_no_family") {
    /**
     * Created once on first access, so the object added in init is the same one removed in
     * onDestroy.
     */
    private val loginCallback: AbsLoginEventService.LoginEventCallback by lazy {
        object : AbsLoginEventService.LoginEventCallback {
            override fun onLoginSuccess() {
                val familyService = MicroContext.getService<AbsFamilyService>(AbsFamilyService::class.java.name)
                // After every successful login, family auto-refresh is turned off again, matching
                // what run does.
                familyService?.setFamilyAutoLoad(false)
            }

            /**
             * A failed login changes nothing.
             */
            override fun onLoginFailure() {
            }
        }
    }

    init {
        // Registration happens at construction, so the callback is active before run is ever
        // called; if the login service is absent, nothing is registered.
        val loginEvent = MicroContext.getService<AbsLoginEventService>(AbsLoginEventService::class.java.name)
        loginEvent?.addLoginEventCallback(loginCallback)

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        val loginEvent = MicroContext.getService<AbsLoginEventService>(AbsLoginEventService::class.java.name)
        loginEvent?.removeLoginEventCallback(loginCallback)
    }

    override fun run(bundle: Bundle?) {
        LogUtil.info("HomeNoFamilyBlock", "create default family")
        MicroContext.getService<AbsHomePageMenuService>(AbsHomePageMenuService::class.java.name)?.refreshMenu()
        val familyService = MicroContext.getService<AbsFamilyService>(AbsFamilyService::class.java.name)
        familyService?.setFamilyAutoLoad(false)
        val familyBusinessService = MicroContext.getService<AbsFamilyBusinessService>(AbsFamilyBusinessService::class.java.name)
        // A missing business service skips the route, the same as when a family exists.
        if (familyBusinessService != null && !familyBusinessService.hasFamily()) {
            if (AppUiSdkConfig.isUiSdk()) {
                // Only in UI SDK builds, the activity's local class name is recorded with
                // LogoutHelper before routing.
                LogoutHelper.recordActivity(context.localClassName)
            }
            // The incoming bundle, possibly null, is forwarded as extras.
            UrlRouter.execute(UrlRouter.makeBuilder(context, "familyAction").withExtras(bundle).withParam("action", "no_family"))

        }
    }
}
