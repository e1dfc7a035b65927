/*
 * Fans homepage events out to listeners held in shared singleton registries. Lifecycle events go
 * through a PageLifecycleDispatcher, while permission results and tab switches are looped over
 * here and routed per listener. The add and remove methods only write to those registries, so
 * every fire call sees listeners registered from anywhere. Home data listeners go instead to the
 * common logic service's "home_data" block. Each fire method returns early when its registry has
 * no listeners.
 */
package com.calverex.smart.homepage.trigger

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener
import unnamed.HomeDataListener
import unnamed.HomeDataListenerWrapper
import androidx.fragment.app.FragmentActivity
import unnamed.PageLifecycleDispatcher
import unnamed.PageLifecycleEvent
import unnamed.PermissionCallback
import unnamed.PermissionCallbackRegistry
import com.calverex.smart.api.MicroContext
import unnamed.TabChangedRegistry
import unnamed.TabSwitchEvent
import unnamed.LifecycleListenerRegistry

/**
 * 首页事件相关的类
 *
 */
class HomepageTriggerService : AbsHomepageTriggerService() {

    /**
     * Dispatch needs a non-null activity; with a null activity, or with no lifecycle listeners
     * registered, no dispatcher is created and nothing is called.
     */
    override fun fireLifecycle(activity: Activity?, fragment: Fragment,trigger: PageLifecycleEvent ) {
        String.format("fireLifecycle -> %s", trigger.name)
        if (!LifecycleListenerRegistry.getInstance().hasListeners()) return
        activity?.let {
            PageLifecycleDispatcher(it,fragment).dispatch(trigger)
        }
    }

    /**
     * Delivers a permission result to every registered callback in registry order, each through
     * dispatchPermissionsResult, so one throwing callback is logged and the loop carries on.
     */
    override fun fireRequestPermissionsResult(activity: FragmentActivity, requestCode: Int,
                                              permissions: Array<String>, grantResults: IntArray) {
        String.format("fireRequestPermissionsResult -> reqCode: %d", requestCode)

        val registry = PermissionCallbackRegistry.getInstance()
        if (!registry.hasListeners()) return
        val listeners = registry.listeners
        val it: Iterator<*> = listeners.iterator()
        while (it.hasNext()) {
            // Each registry entry is cast to the AndroidX callback interface; an entry of another
            // type throws ClassCastException here, outside the per-callback catch.
            val callback = it.next() as ActivityCompat.OnRequestPermissionsResultCallback
            dispatchPermissionsResult(callback, activity, requestCode, permissions, grantResults)
        }
    }

    /**
     * The activity may be null and is passed unchanged to each listener's onTabEnter or
     * onTabLeave.
     */
    override fun fireTabChanged(activity: Activity?, trigger: TabSwitchEvent) {
        String.format("fireTabChanged -> %s", trigger.name)
        val registry = TabChangedRegistry.getInstance()
        if (!registry.hasListeners()) return
        val listeners = registry.listeners
        val it: Iterator<*> = listeners.iterator()
        while (it.hasNext()) {
            val listener = it.next() as ITabChangedListener
            dispatchTabChanged(activity, listener, trigger)
        }
    }

    override fun addTabChangedListener(listener: ITabChangedListener) {
        TabChangedRegistry.getInstance().addListener(listener)
    }

    override fun addPermissionCallback(callback: PermissionCallback) {
        PermissionCallbackRegistry.getInstance().addListener(callback)
    }

    override fun addHomeDataListener(listener: HomeDataListener) {
        // The service is found in MicroContext by its class name; if none is registered, the
        // listener is not added and no error is raised. The listener is wrapped before it is
        // observed under the "home_data" key.
        val service = MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
        service?.addBlockObserver("home_data",HomeDataListenerWrapper(listener))
    }

    override fun addLifecycleListener(listener: ILifecycleListener) {
        LifecycleListenerRegistry.getInstance().addListener(listener)
    }

    override fun removeTabChangedListener(listener: ITabChangedListener) {
        TabChangedRegistry.getInstance().removeListener(listener)
    }

    override fun removePermissionCallback(callback: PermissionCallback) {
        PermissionCallbackRegistry.getInstance().removeListener(callback)
    }

    override fun removeHomeDataListener(listener: HomeDataListener) {
        // Mirrors addHomeDataListener, with the same lookup and "home_data" key; without the
        // service this does nothing.
        val service = MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
        service?.removeBlockObserver("home_data",HomeDataListenerWrapper(listener))
    }

    override fun removeLifecycleListener(listener: ILifecycleListener) {
        LifecycleListenerRegistry.getInstance().removeListener(listener)
    }

    /**
     * ENTER maps to onTabEnter and LEAVE to onTabLeave; any other event value is ignored.
     */
    fun dispatchTabChanged(activity: Activity?, item: ITabChangedListener, trigger: TabSwitchEvent) {
        when(trigger){
            TabSwitchEvent.ENTER ->
                item.onTabEnter(activity)
            TabSwitchEvent.LEAVE ->
                item.onTabLeave(activity)
            else -> {
            }
        }
    }

    /**
     * A PermissionCallback whose host is this same activity gets onPermissionsResult with the
     * activity. Every other callback gets the plain onRequestPermissionsResult, including a
     * PermissionCallback hosted by a different activity. Exceptions are logged under TAG and
     * swallowed.
     */
    fun dispatchPermissionsResult(cb: ActivityCompat.OnRequestPermissionsResultCallback, activity: FragmentActivity,
                                  requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        try {
            if (cb is PermissionCallback && cb.host == activity) {
                cb.onPermissionsResult(activity, requestCode, permissions, grantResults)
            } else {
                cb.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
        }
    }

    /**
     * TAG labels the errors logged from dispatchPermissionsResult.
     */
    companion object {
        private const val TAG = "HomepageTriggerService"
    }
}
