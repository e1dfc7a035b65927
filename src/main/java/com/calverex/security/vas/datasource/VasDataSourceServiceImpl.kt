/*
 * Implements the data source contract with app services looked up once, when the object is built.
 * The family service supplies the home id, the login event service reruns login setup after a
 * logout, and the panel caller opens device panels. Logout shows a progress indicator until the
 * SDK callback answers.
 */
package com.calverex.security.vas.datasource

import android.app.Activity
import android.content.Context

import com.calverex.security.vas.datasource.api.VasDataSourceService
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean

import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.LogoutHelper
import unnamed.ResourceConfig
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import unnamed.SwitchConfig
import com.calverex.smart.utils.ToastUtil

class VasDataSourceServiceImpl : VasDataSourceService() {
    /**
     * The result is cast without a null check, so building this object fails if no family service
     * is registered. The other two lookups allow the service to be absent.
     */
    private val familyService: AbsFamilyService =
        MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService
    private val loginEventService: AbsLoginEventService? =
        MicroContext.findService(AbsLoginEventService::class.java.name) as AbsLoginEventService?
    private val panelCallerService: AbsPanelCallerService? =
        MicroContext.getServiceManager().findService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
    override fun logout(context: Context) {
        ProgressUtils.showLoading(context)
        // The callback clears the progress indicator on both paths before it does anything else.
        ThingHomeSdk.getUserInstance().logout(object : ILogoutCallback {
            override fun onError(code: String?, error: String?) {
                ProgressUtils.hideLoading()
                // On failure the SDK's error text is shown as a toast and nothing else is reset.
                ToastUtil.showToast(context, error)
            }

            override fun onSuccess() {
                ProgressUtils.hideLoading()
                // The order is: run logout cleanup, then restart login setup, then clear
                // preferences. If the login event service is absent, the steps inside apply are
                // skipped, so preferences are not cleared.
                LogoutHelper.onLogout()
                loginEventService?.apply {
                    this.onLoginStart(context)
                    this.onLoginInit(context, null)
                    PreferencesUtil.clear()
                }
            }

        })
    }

    override fun getDefaultUserIcon(): Int {
        return ResourceConfig.instance.getUserIcon()
    }

    override fun getHomeId(): Long {
        return familyService.getCurrentFamilyId()
    }

    override fun openPanel(activity: Activity, device: DeviceBean) {
        // Needs a registered panel caller service, because a null lookup makes the !! throw
        // NullPointerException.
        panelCallerService!!.goPanel(activity, device)
    }

    override fun isEnabled(): Boolean {
        // Replaces the base class's fixed true with the switch configuration's value.
        return SwitchConfig.instance.isEnabled()
    }


}
