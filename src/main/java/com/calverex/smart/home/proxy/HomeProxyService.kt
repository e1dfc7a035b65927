package com.calverex.smart.home.proxy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.appshell.activity.AppShellPage
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.proxy.api.AbsHomeProxyService
import com.calverex.smart.home.proxy.api.PermissionResultCallback
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.homepage.api.AbsHomeLogicService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The home tab activity's proxy (registered for AbsHomeProxyService; HomeProxyHelper hands it the
 * activity's events): it switches the current home, hands permission results to the registered
 * callbacks (the device list's click block) and the theme calls (the home's creation, its parsed tabs,
 * its views, state and end) to the home theme service; the home's creation also binds the home logic
 * service to the activity (its common blocks: family, no family, home data). This app
 * has no split container: it intercepts no launch, intent or shortcut, and the home page may close.
 */
class HomeProxyService : AbsHomeProxyService() {

    private val permissionCallbacks = CopyOnWriteArrayList<PermissionResultCallback>()

    override fun switchToTargetFamily(id: String) {
        val homeId = id.toLongOrNull() ?: return
        val home = serviceOf<AbsFamilyService>()?.homeList?.firstOrNull { it.homeId == homeId } ?: return
        serviceOf<AbsRelationService>()?.setCurrentHome(home.homeId, home.name)
    }

    override fun interceptHomeShortcut(activity: Activity, router: String): Boolean = false

    override fun interceptStartActivity(it: Intent, requestCode: Int, options: Bundle?): Boolean = false

    override fun interceptOnNewIntent(it: FragmentActivity, intent: Intent, orientation: Int): Boolean = false

    override fun canFinish(it: FragmentActivity): Boolean = true

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        serviceOf<AbsHomeThemeService>()?.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        serviceOf<AbsHomeThemeService>()?.saveState(outState)
    }

    override fun onActivityCreated(activity: FragmentActivity) {
        serviceOf<AbsHomeThemeService>()?.onHomeCreated(activity, activity.window.decorView)
        serviceOf<AbsHomeLogicService>()?.bindActivity(activity)
    }

    override fun onRequestPermissionsResult(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        permissionCallbacks.forEach { it.onRequestPermissionsResult(activity, requestCode, permissions, grantResults) }
    }

    override fun attachToTheme(rootView: View, pageName: String) {
        serviceOf<AbsHomeThemeService>()?.applyTheme(rootView, pageName)
    }

    override fun onTabParseStart(it: FragmentActivity) = Unit

    override fun onTabParseComplete(shell: AppShellPage) {
        serviceOf<AbsHomeThemeService>()?.onTabParseComplete(shell.tabConfigs.orEmpty(), shell.currentTab.orEmpty())
    }

    override fun registerPermissionCallback(callback: PermissionResultCallback) {
        permissionCallbacks.addIfAbsent(callback)
    }

    override fun unregisterPermissionCallback(callback: PermissionResultCallback) {
        permissionCallbacks.remove(callback)
    }

    override fun onActivityDestroy(it: LifecycleOwner) {
        permissionCallbacks.clear()
        serviceOf<AbsHomeThemeService>()?.onDestroy(it)
    }
}
