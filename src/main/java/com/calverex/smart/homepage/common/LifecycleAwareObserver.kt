/*
 * Wraps a data observer so that it follows a LifecycleOwner. It registers itself on that lifecycle
 * when built and, when onlyResume is set, forwards values only between onResume and onPause. On
 * destroy, it unregisters from the lifecycle and removes itself from the service under blockName.
 * equals and hashCode delegate to the wrapped observer, so a comparison that calls the wrapper's
 * equals matches the original observer too.
 */
package com.calverex.smart.homepage.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.homeBlockLog
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

internal class LifecycleAwareObserver<T : Any>(
    private val service: AbsHomeCommonLogicService,
    private val blockName: String,
    private val observer: Observer<T>,
    private val lifecycleOwner: LifecycleOwner,
    private val onlyResume: Boolean
) : SimpleLifecycleWrapper(), Observer<T> {

    /**
     * Starts false, so with onlyResume a value that arrives before the first onResume is dropped,
     * not queued.
     */
    private var resumed = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun equals(other: Any?): Boolean {
        if (other is LifecycleAwareObserver<*>) {
            return other.observer == observer
        } else if (other is Observer<*>) {
            return other == observer
        }
        return false
    }

    override fun hashCode(): Int =
        observer.hashCode()

    override fun onChanged(t: T) {
        // With onlyResume false, every value is forwarded; with it true, a value sent after
        // onPause is dropped until the next onResume.
        if (!onlyResume || resumed) {
            observer.onChanged(t)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        homeBlockLog("LifecycleAwareObserver", "owner destroy => try remove self")
        lifecycleOwner.lifecycle.removeObserver(this)
        // The service can find this wrapper by its equals, which compares the wrapped observer.
        service.removeBlockObserver(blockName, this)
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
    }

}
