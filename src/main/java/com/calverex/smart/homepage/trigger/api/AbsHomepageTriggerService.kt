/*
 * Declares the homepage trigger contract as an abstract micro service. The fire methods push
 * lifecycle, permission result and tab switch events out. Paired add and remove methods manage the
 * listeners those fire calls reach. Callers register listeners first and then fire events from the
 * hosting activity or fragment.
 */
package com.calverex.smart.homepage.trigger.api

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener
import com.calverex.smart.api.service.MicroService
import unnamed.HomeDataListener
import androidx.fragment.app.FragmentActivity
import unnamed.PageLifecycleEvent
import unnamed.PermissionCallback
import unnamed.TabSwitchEvent

/**
 * 首页事件相关的类
 *
 */
abstract class AbsHomepageTriggerService : MicroService() {

    /**
     * The fragment is required while the activity may be null; in HomepageTriggerService, a null
     * activity means nothing is dispatched.
     */
    abstract fun fireLifecycle(activity: Activity?, fragment: Fragment, trigger: PageLifecycleEvent)

    abstract fun fireRequestPermissionsResult(activity: FragmentActivity, requestCode: Int,
                                              permissions: Array<String>, grantResults: IntArray)

    abstract fun fireTabChanged(activity: Activity?, trigger: TabSwitchEvent)

    abstract fun addTabChangedListener(listener: ITabChangedListener)

    abstract fun addPermissionCallback(callback: PermissionCallback)

    /**
     * Home data listeners are not kept in a registry of their own; HomepageTriggerService hands
     * them to the common logic service.
     */
    abstract fun addHomeDataListener(listener: HomeDataListener )

    abstract fun addLifecycleListener(listener: ILifecycleListener)

    abstract fun removeTabChangedListener(listener: ITabChangedListener)

    /** The camera list's short name for [addTabChangedListener]. */
    fun r2(listener: ITabChangedListener) = addTabChangedListener(listener)

    abstract fun removePermissionCallback(callback: PermissionCallback)

    abstract fun removeHomeDataListener(listener: HomeDataListener)

    abstract fun removeLifecycleListener(listener: ILifecycleListener)
}
