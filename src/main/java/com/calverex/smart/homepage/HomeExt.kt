package com.calverex.smart.homepage

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.bean.DeviceBean

var currentFragmentActivity: FragmentActivity? = null
    private set

/**
 * Holds the activity until its lifecycle reaches onDestroy, then clears the reference so it does
 * not outlive the screen.
 */
fun bindActivity(activity: FragmentActivity) {
    activity.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
        override fun onDestroy(owner: LifecycleOwner) {

            if (currentFragmentActivity === activity) {
                currentFragmentActivity = null
            }
        }
    })
    // A later call replaces the previous activity; the earlier observer clears the field only if it
    // still holds its own activity when that activity is destroyed.
    currentFragmentActivity = activity
}

internal fun Context.toActivity(): Activity? {
    return resolveActivity()
}

internal fun getResourceBoolean(resId: Int): Boolean {
    return getResBool(resId)
}
internal fun getResourceDimen(resId: Int): Int {
    return getResDimen(resId).toInt()
}

/** The light scene's form: the dimension id as receiver. */
@JvmName("getResourceDimenOf")
internal fun Int.getResourceDimen(): Int = getResourceDimen(this)

internal fun getAppPackageName(): String {
    return MicroContext.getApplication().packageName
}

internal fun getResourceString(resId: Int): String {
    return getResString(resId)
}

/**
 * True whenever the meta map has an "ext_module_in" key with a non-null value; a null meta map
 * counts as false.
 */
fun DeviceBean.hasExtModule(): Boolean {
    return getMeta()?.get("ext_module_in") != null
}
