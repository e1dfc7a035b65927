/*
 * Attaches and detaches one fragment lifecycle callback per activity class on that activity's
 * support fragment manager. It keeps the callback under a weak reference, keyed by class name, so
 * unregisterCallbacks can find it later. Activities that are not FragmentActivity are ignored by
 * both methods. Both methods lock on the map, so a register and an unregister for the same class
 * cannot interleave. A second register for the same class overwrites the stored reference.
 */
package com.calverex.smart.auto.page.track

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal class FragmentLifecycleManager {
    // Registered callbacks, keyed by activity class name
    private val callbacks = ConcurrentHashMap<String, WeakReference<FragmentManager.FragmentLifecycleCallbacks>>()

    fun registerCallbacks(activity: Activity, fragmentLifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks) {
        if (activity !is FragmentActivity) {
            return
        }
        val activityName = activity::class.java.name
        synchronized(callbacks) {
            callbacks[activityName] = WeakReference(fragmentLifecycleCallbacks)
            Log.debug("registerFragmentLifecycleCallbacks: $activityName with ${fragmentLifecycleCallbacks.hashCode()}")
            // Passing true registers recursively, so the callback also fires for child fragments
            // nested inside this activity's fragments.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)
        }
    }

    fun unregisterCallbacks(activity: Activity) {
        if (activity !is FragmentActivity) {
            return
        }
        val activityName = activity::class.java.name
        synchronized(callbacks) {
            callbacks.remove(activityName)?.let {
                // If the callback has already been garbage-collected, get() returns null, and the
                // entry is dropped without any unregister call.
                it.get()?.let {
                    Log.debug("unregisterFragmentLifecycleCallbacks: $activityName with ${it.hashCode()}")
                    activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(it)
                }
            }
        }
    }
}
