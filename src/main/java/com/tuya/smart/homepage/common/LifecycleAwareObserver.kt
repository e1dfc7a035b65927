/*
 * Wraps an Observer so that delivery follows a LifecycleOwner's state. It adds itself to the
 * owner's lifecycle when built. Resume and pause set a flag, and with onlyResume set, values that
 * arrive while the owner is not resumed are dropped rather than held. Equality and hash come from
 * the wrapped observer, so comparing this wrapper with the bare observer it holds gives true.
 */
package com.tuya.smart.homepage.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.camera.utils.L
import com.calverex.smart.api.MicroContext
internal class LifecycleAwareObserver<T>(
    private val blockName: String,
    private val observer: Observer<T>,
    private val lifecycleOwner: LifecycleOwner,
    private val onlyResume:Boolean
) : Observer<T>,
    SimpleLifecycleWrapper() {
    private var resumed: Boolean = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is LifecycleAwareObserver<*> -> {
                // Two wrappers are equal when their wrapped observers are equal, whatever their
                // block name or owner.
                other.observer == observer
            }
            is Observer<*> -> {
                other == observer
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        return observer.hashCode()
    }

    override fun onChanged(t: T) {
        // Without onlyResume, every value is passed on in any lifecycle state, including before
        // the first resume.
        if(onlyResume && !resumed){
            return
        }
        observer.onChanged(t)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        L.info("LifecycleAwareObserver", "owner destroy => try remove self")
        // After this the wrapper gets no more lifecycle callbacks from the destroyed owner.
        lifecycleOwner.lifecycle.removeObserver(this)
        val service = MicroContext.get<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
        service?.observeBlockForever(blockName,this)
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
    }

}
