/*
 * Base for a named logic block that handles events by passing each Bundle to processBundle. It
 * must be built on the main thread and hands itself to the owner's lifecycle. When that owner is
 * destroyed, it unregisters from AbsHomeCommonLogicService.
 */
package com.tuya.smart.homepage.api

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import unnamed.LogUtil
import com.calverex.smart.api.MicroContext
abstract class BaseLogicBlock(lifecycleOwner: LifecycleOwner, val blockName: String): SimpleLifecycleWrapper(), EventHandler {

    private var proceed: Boolean = true
    private var priority = -1

    init {
        // Creating a block on any other thread throws IllegalStateException before the block
        // reaches the lifecycle.
        if (Thread.currentThread() != Looper.getMainLooper().thread){
            throw IllegalStateException("Block must be created on the main thread")
        }
        lifecycleOwner.lifecycle.a(this)
        proceed = true
        priority = -1
    }

    /**
     * processBundle runs first, so an updateState call inside it decides the returned flag, which
     * is true by default.
     */
    override fun dispatchEvent(bundle: Bundle?): Boolean {
        processBundle(bundle)
        return proceed
    }

    override fun onOwnerDestroy(owner: LifecycleOwner) {
        LogUtil.log("BaseLogicBlock", "owner destroy, remove self:${this::class.java.name}")
        owner.lifecycle.c(this)
        // The service is found by its class name, and unregistering is skipped if no service is
        // found.
        MicroContext.findService<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
            ?.unregisterLogicBlock(blockName, this)
    }

    /**
     * This stays -1 until updateState sets another value.
     */
    override fun getPriority(): Int {
        return priority
    }


    fun updateState(proceed: Boolean, priority: Int) {
        this.proceed = proceed
        this.priority = priority
    }

    abstract fun processBundle(bundle: Bundle?)
}
