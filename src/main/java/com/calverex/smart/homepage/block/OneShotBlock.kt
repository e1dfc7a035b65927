/*
 * Handler that does its work on the first handle or handleEx call only, then asks the common logic
 * service to unregister it by name on the main thread.
 */
package com.calverex.smart.homepage.block

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.EventHandlerEx

/**
 * One shot block to avoid duplicate execution.
 */
abstract class OneShotBlock(private val name: String) : EventHandlerEx {

    private var started: Boolean = false

    private fun postServiceCall() {
        // Set before the post because unregistering runs later on the main looper; calls arriving
        // in between see started and skip the work.
        started = true
        Handler(Looper.getMainLooper()).post {
            serviceOf(AbsHomeCommonLogicService::class)?.unregisterEventHandler(name, this)
        }
    }

    override fun handle(bundle: Bundle?): Boolean {
        // Repeat calls still report isFinished, which HandlerChain uses to decide whether the next
        // handler runs.
        if (started) return isFinished()
        postServiceCall()
        onBundle(bundle)
        return isFinished()
    }

    open fun onBundle(bundle: Bundle?) {
    }

    open fun onEvent(event: Any?) {
    }

    override fun handleEx(event: Any?): Boolean {
        if (started) return isFinished()
        postServiceCall()
        onEvent(event)
        return isFinished()
    }

    /**
     * return true when the block has done what it wants to do.
     */
    abstract fun isFinished(): Boolean
}
