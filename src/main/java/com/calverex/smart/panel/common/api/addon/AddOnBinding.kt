/*
 * Ties one add-on environment, its arguments Bundle and a container view id to a host activity,
 * and lets add-ons put fragments into that container and find them again by tag.
 */
package com.calverex.smart.panel.common.api.addon

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class AddOnBinding internal constructor(
    addOnHost: AppCompatActivity,
    val env: AddOnEnv,
    val arguments: Bundle,
    @param:IdRes private val addOnRootViewId: Int
) {

    /**
     * Held weakly so the binding does not keep a finished activity alive; activity turns null once
     * it is collected.
     */
    private val addOnHost: WeakReference<AppCompatActivity> = WeakReference(addOnHost)

    internal var isStarted = false

    val activity: AppCompatActivity?
        get() = addOnHost.get()

    /**
     * 往宿主 Activity 添加一个 Fragment 作为插件 UI 的托管者
     */
    fun addFragment(fragment: Fragment, containerTag: String?): Boolean {
        val act = activity ?: return false

        // commit() only schedules the transaction, so a findFragment with the same tag right after
        // may still return null.
        act.supportFragmentManager.beginTransaction()
            .add(addOnRootViewId, fragment, containerTag)
            .commit()
        return true
    }

    /**
     * 根据 Fragment Tag 查找已经添加到宿主 Activity Fragment 容器中的 Fragment 对象
     */
    fun findFragment(tag: String): Fragment? {
        val act = activity ?: return null
        return act.supportFragmentManager.findFragmentByTag(tag)
    }
}
