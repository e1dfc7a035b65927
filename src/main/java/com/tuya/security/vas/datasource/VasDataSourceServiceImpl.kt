package com.tuya.security.vas.datasource

import android.app.Activity
import android.content.Context

import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.DeviceBean

import unnamed.LoadingDialogHelper
import unnamed.LogoutHelper
import unnamed.ResourceConfig
import unnamed.ServiceLocator
import unnamed.ServiceManager
import unnamed.SwitchConfig
import unnamed.ToastUtils

class VasDataSourceServiceImpl : VasDataSourceService() {
    /**
     * A hard cast: if no family service is registered, this instance fails when constructed.
     */
    private val familyService: AbsFamilyService =
        ServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService
    /**
     * Nullable lookups: a missing login service skips post-logout steps, but a missing panel
     * service makes openPanel throw.
     */
    private val loginEventService: AbsLoginEventService? =
        ServiceLocator.findService(AbsLoginEventService::class.java.name) as AbsLoginEventService?
    private val panelCallerService: AbsPanelCallerService? =
        ServiceLocator.getManager().findService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
    override fun logout(context: Context) {
        // Every callback path hides this dialog, so a callback that never fires leaves it shown.
        LoadingDialogHelper.showLoading(context)
        TuyaHomeSdk.getUserInstance().logout(object : ILogoutCallback {
            override fun onError(code: String?, error: String?) {
                LoadingDialogHelper.hideLoading()
                // The message comes straight from the SDK and may be null.
                ToastUtils.showToast(context, error)
            }

            override fun onSuccess() {
                LoadingDialogHelper.hideLoading()
                // Local logout cleanup runs before the login flow restarts and preferences are
                // cleared.
                LogoutHelper.onLogout()
                loginEventService?.apply {
                    this.onLoginStart(context)
                    this.onLoginInit(context, null)
                    // Preferences are cleared only when a login event service exists.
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
        // Throws NullPointerException when no panel caller service was found.
        panelCallerService!!.goPanel(activity, device)
    }

    override fun isEnabled(): Boolean {
        return SwitchConfig.instance.isEnabled()
    }


}
