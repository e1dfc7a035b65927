/*
 * Base for logic blocks that acts as an EventHandler: handle runs run(bundle) and then returns the
 * proceed flag, and priority() returns the stored priority. proceed starts true and priority
 * starts at -1 until setCustomBehavior replaces both. The block must be built on the main thread
 * and watches its owner's lifecycle from construction. On the owner's destroy it stops observing
 * and, if the common logic service resolves, unregisters itself under blockName.
 */
package com.calverex.smart.homepage.api

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

abstract class BaseLogicBlock(lifecycleOwner: LifecycleOwner, val blockName: String) :
    SimpleLifecycleWrapper(), EventHandler {
    internal var proceed: Boolean
    internal var priority: Int

    init {
        // The block must be created on the main thread
        val currentThread: Thread = Thread.currentThread()
        val mainThread: Thread = Looper.getMainLooper().thread
        // The threads are compared by identity, so construction on any other thread throws before
        // the block observes anything.
        if (currentThread !== mainThread) {
            throw IllegalStateException("Block must be created on the main thread")
        }

        // Observe the owner's lifecycle
        // This block removes itself when the owner is destroyed
        lifecycleOwner.lifecycle.addObserver(this)
        proceed = true
        priority = -1
    }

    abstract fun run(bundle: Bundle?)

    fun setCustomBehavior(proceed: Boolean, priority: Int) {
        this.proceed = proceed
        this.priority = priority
    }

    final override fun handle(bundle: Bundle?): Boolean {
        run(bundle)
        return proceed
    }

    override fun priority(): Int {
        return priority
    }


    override fun onDestroy(owner: LifecycleOwner) {
        log(
            TAG,
            "owner destroy, remove self:${this::class.java.name} blockName:$blockName"
        )
        owner.lifecycle.removeObserver(this)
        serviceOf<AbsHomeCommonLogicService>()?.unregisterEventHandler(blockName, this)
    }

    companion object {
        private const val TAG = "BaseLogicBlock"
    }
}
