/*
 * Relays home-tab activity events to an optional AbsHomeProxyService found by class name through
 * MicroContext. With no service registered, each relay does nothing and the boolean queries return
 * fixed defaults. Activity results and permission results can also go to the shell's tab
 * fragments, filtered by a per-tab delivery bit mask. On Android 13 and newer, activity creation
 * also queues a notification permission request on the main thread.
 */
package com.calverex.smart.hometab

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.appshell.activity.AppShellPage
import com.calverex.smart.home.proxy.api.AbsHomeProxyService

/**
 * hometab的业务代理
 */
object HomeProxyHelper {

    /**
     * The lookup runs once, and a null result is cached too, so a service registered after the
     * first access is never seen here.
     */
    private val serviceLazy = lazy {
        MicroContext.getService(AbsHomeProxyService::class.java.name) as AbsHomeProxyService?
    }

    /**
     * 通知业务层，即将开始解析 tab 配置
     */
    @JvmStatic
    fun dispatchBeforeTabParse(activity: FragmentActivity) {
        L.i(TAG, "dispatchBeforeTabParse")
        service?.onTabParseStart(activity)
    }

    /**
     * 通知业务层，tab 配置解析并加载完成
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun dispatchAfterTabParse(shell: AppShellPage) {
        L.i(TAG, "dispatchAfterTabParse")
        service?.onTabParseComplete(shell)
    }

    /**
     * 通知业务层，Activity 创建完成
     */
    @JvmStatic
    fun dispatchActivityCreated(activity: FragmentActivity) {
        service?.onActivityCreated(activity)
        // Posting runs the request in a later main-thread message, after the service's
        // onActivityCreated and after this call has returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Handler(Looper.getMainLooper()).post {
                requestNotificationPermission(activity)
            }
        }
    }

    private fun requestNotificationPermission(activity: FragmentActivity) {
        // The activity may have finished while the post was pending, so its state is checked again
        // before requesting.
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // 未授权，申请权限
                activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 113)
            }
        }
    }

    /**
     * 通知业务层，Activity onRestoreInstanceState 完成
     */
    @JvmStatic
    fun dispatchRestoreInstanceState(savedInstanceState: Bundle) {
        service?.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * 通知业务层，Activity onSaveInstanceState 完成
     */
    @JvmStatic
    fun dispatchSaveInstanceState(outState: Bundle) {
        service?.onSaveInstanceState(outState)
    }

    /**
     * 通知业务层，Activity 被销毁了
     */
    @JvmStatic
    fun dispatchActivityDestroy(owner: LifecycleOwner) {
        L.i(TAG, "onActivityDestroy")
        service?.onActivityDestroy(owner)
    }

    @JvmStatic
    fun dispatchActivityResult(
        shell: @Suppress("DEPRECATION") AppShellPage?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        filter: Boolean
    ) {
        // With filter set, only tabs whose delivery mask contains bit 0B1 receive the result;
        // otherwise every fragment the shell lists receives it. The service is not told in either
        // case.
        if (filter) {
            dispatchToFragments(shell, 0B1) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            shell?.fragments?.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * 分发权限申请结果给 Fragment 和业务层
     */
    @JvmStatic
    fun dispatchPermissionResult(
        activity: FragmentActivity,
        shell: @Suppress("DEPRECATION") AppShellPage?,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        try {
            // Fragments whose tab mask contains bit 0B10 are served first, then the service.
            // dispatchToFragments catches its own failures, so the outer catch only handles
            // exceptions from the service call.
            dispatchToFragments(shell, 0B10) {
                it.onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
                )
            }
            service?.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies only when the shell is also an IPageWrapper with a non-null appConfig. A tab matches
     * when all bits of deliveryMask are set in its deliveryCallbacks; mask 0B10 matches 0B10 and
     * 0B11 but not 0B01. The fragment is taken at the tab's index, so fragments and tabGetters are
     * read in the same order. Any throwable ends the loop and is only printed.
     */
    private fun dispatchToFragments(
        shell: @Suppress("DEPRECATION") AppShellPage?,
        deliveryMask: Int,
        runner: (fragment: Fragment) -> Unit
    ) {
        try {
            if (shell is IPageWrapper) {
                shell.appConfig?.also { wrapper ->
                    wrapper.tabGetters.forEachIndexed { index, getter ->
                        if ((getter.deliveryCallbacks and deliveryMask) == deliveryMask) {
                            val fragment = wrapper.fragments[index]
                            runner.invoke(fragment)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun attachTheme(view: View, name: String) {
        service?.attachToTheme(view, name)
    }

    @JvmStatic
    fun canFinish(activity: FragmentActivity): Boolean {
        // Without a service, finishing is always allowed.
        return service?.canFinish(activity) ?: true
    }

    @JvmStatic
    fun switchToTargetFamily(id: String) {
        service?.switchToTargetFamily(id)
    }

    /**
     * Returns false when no service exists.
     */
    @JvmStatic
    fun interceptHomeShortcut(activity: Activity, router: String) = service?.interceptHomeShortcut(
        activity, router
    ) ?: false

    /**
     * The current safe area height is handed to the service along with the intent.
     */
    @JvmStatic
    fun interceptOnNewIntent(activity: FragmentActivity, intent: Intent) = service?.interceptOnNewIntent(
        activity, intent, SystemSafeArea.getSafeArea()
    ) ?: false

    /**
     * Only the intent, request code and bundle reach the service; activity is not passed on.
     * Returns false when no service exists.
     */
    @JvmStatic
    fun interceptStartActivity(activity: FragmentActivity, intent: Intent, requestCode: Int, bundle: Bundle?) = service?.interceptStartActivity(
        intent, requestCode, bundle
    ) ?: false

    private val service: AbsHomeProxyService? by serviceLazy

    private const val TAG = "HomeProxyHelper"
}
