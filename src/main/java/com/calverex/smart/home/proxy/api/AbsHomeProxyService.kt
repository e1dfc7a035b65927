/*
 * Declares the home-page proxy as an abstract MicroService that the host activity calls into at
 * its lifecycle points: creation, state save and restore, new intents, permission results, tab
 * parsing and destruction. Several hooks return a Boolean so the caller can tell whether the proxy
 * consumed the event, and permission listeners go through a paired register and unregister call.
 */
package com.calverex.smart.home.proxy.api

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.appshell.activity.AppShellPage

/**
 * 首页
 */
abstract class AbsHomeProxyService : MicroService() {

    abstract fun switchToTargetFamily(id: String)

    abstract fun interceptHomeShortcut(activity: Activity, router: String): Boolean
    /**
     * Takes the same arguments as Activity.startActivityForResult with options, so an
     * implementation sees a launch before it happens and reports through the Boolean whether it
     * took it over.
     */
    abstract fun interceptStartActivity(it: Intent, requestCode: Int, options: Bundle?): Boolean
    /**
     *
     * @return  true 表示拦截了，否则执行super
     */
    abstract fun interceptOnNewIntent(it: FragmentActivity, intent: Intent, orientation: Int): Boolean

    /**
     * 首页页面是否能关闭页面
     */
    abstract fun canFinish(it: FragmentActivity): Boolean

    abstract fun onRestoreInstanceState(savedInstanceState: Bundle)

    abstract fun onSaveInstanceState(outState: Bundle)

    abstract fun onActivityCreated(activity: FragmentActivity)

    abstract fun onRequestPermissionsResult(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    )

    /**
     * Theme
     */
    abstract fun attachToTheme(rootView: View, pageName: String)

    /**
     * 页面开始解析
     */
    abstract fun onTabParseStart(it: FragmentActivity)

    /**
     * 页面结束解析
     */
    abstract fun onTabParseComplete(shell: AppShellPage)

    abstract fun registerPermissionCallback(callback: PermissionResultCallback)

    abstract fun unregisterPermissionCallback(callback: PermissionResultCallback)

    abstract fun onActivityDestroy(it: LifecycleOwner)
}
