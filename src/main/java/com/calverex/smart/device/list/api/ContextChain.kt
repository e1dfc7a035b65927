/*
 * Keeps a shared, ordered list of weak references to FragmentActivity instances and returns the
 * most recently added live one. addActivity registers a lifecycle observer instead of adding
 * directly: the entry is added in the observer's onCreate and removed in onDestroy, so membership
 * follows the activity's lifecycle. Weak references keep the list from holding activities alive,
 * and the copy-on-write list lets readers work on a snapshot while lifecycle callbacks change it.
 */
package com.calverex.smart.device.list.api

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class ContextChain : IContextChain {

    /**
     * Insertion order matters because getActivity treats the last entry as the current activity.
     */
    private val activities by lazy { CopyOnWriteArrayList<WeakReference<FragmentActivity>>() }

    companion object {

        /**
         * One shared instance, created once under a lock and reached through getInstance.
         */
        private val lazyInstance: ContextChain by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContextChain()
        }

        fun getInstance(): ContextChain {
            return lazyInstance
        }
    }

    override fun addActivity(activity: FragmentActivity) {
        // Skips activities already in the list, found by comparing each reference's target with
        // ==, and activities that are finishing or destroyed.
        if (!activities.any { it.get() == activity } && !activity.isFinishing && !activity.isDestroyed) {
            object : SimpleLifecycleWrapper() {
                /**
                 * The lifecycle registry replays onCreate to an observer added after creation, so
                 * an already-created activity is still added.
                 */
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    activities.add(WeakReference(activity))
                    L.i(
                        "ContextChain",
                        "addActivity: add activity ${Integer.toHexString(activity.hashCode())}"
                    )
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    activities.removeAll { it.get() == activity }
                    L.i(
                        "ContextChain",
                        "onDestroy: remove activity ${Integer.toHexString(activity.hashCode())}"
                    )
                }
            }.also {
                activity.lifecycle.addObserver(it)
            }
        } else {
            L.i(
                "ContextChain",
                "addActivity: activity ${Integer.toHexString(activity.hashCode())} is already in the list or finishing/destroyed"
            )
        }
    }

    fun getActivity(): FragmentActivity? {
        // Copying to an array makes the emptiness check and the last-index read see the same
        // contents even if the list changes meanwhile.
        val snapshot = activities.toTypedArray()
        if (snapshot.isEmpty()) {
            L.i("ContextChain", "getActivity: no activity")
            return null
        }
        val last: WeakReference<FragmentActivity>? = snapshot[snapshot.size - 1]
        // If the last reference has been cleared, null is returned without falling back to earlier
        // entries.
        val activity = last?.get()
        if (activity != null) {
            L.i("ContextChain", "getActivity: activity ${Integer.toHexString(activity.hashCode())}")
        }
        return activity
    }
}
