package com.calverex.smart.homepage.api

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.api.service.MicroService

abstract class AbsHomeCommonLogicService : MicroService() {
    abstract fun bindActivity(fragmentActivity: FragmentActivity)

    abstract fun registerLogicBlock(logic: BaseLogicBlock)

    /**
     * The bundle defaults to null, so a block can be run with no arguments.
     */
    abstract fun executeBlock(blockName: String, bundle: Bundle? = null)

    /** Runs the block again, so that it gives its observers a fresh value. */
    open fun refreshBlock(blockName: String) {
        executeBlock(blockName, null)
    }

    /** Runs the block registered under this name, with no arguments (executeBlock). */
    fun triggerLogic(blockName: String) = executeBlock(blockName)

    /** [executeBlock] with no arguments, under the name the energy panel's presenter calls it by. */
    fun notifyEvent(blockName: String) = executeBlock(blockName)

    abstract fun getLogicManager(): ILogicManager

    /**
     * Takes any number of block names; with none passed, nothing is named.
     */
    abstract fun clearBlocks(vararg name: String)

    abstract fun unregisterBlocks(vararg name: String)

    /**
     * register a block listener only support processing data for once at a time
     * it will unregister the listener automatically
     */
    abstract fun <T : Any> addBlockObserver(blockName: String, observer: Observer<T>)

    /**
     * only process data which update to 'VALUE' when registered
     * and only receive data when it update to 'VALUE' at a time
     * it wiil also unregister the listener automatically
     */
    abstract fun <T : Any> observeBlock(
        blockName: String,
        lifecycleOwner: LifecycleOwner,
        observer: Observer<T>
    )

    /**
     * only process data which update to 'VALUE' when registered
     * and only receive data when it update to 'VALUE' at a time
     * it wiil also unregister the listener automatically
     * [onlyResume] if only dispatch message to the block when the lifecycle in resume state
     */
    abstract fun <T : Any> observeBlockLifecycle(
        blockName: String,
        lifecycleOwner: LifecycleOwner,
        onlyResume: Boolean,
        observer: Observer<T>
    )

    /**
     * [removeWhenDestroy] whether the block observer is removed automatically
     * can be removed by [removeBlockObserver] manually
     */
    abstract fun <T : Any> observeBlockRemovable(
        blockName: String,
        removeWhenDestroy: Boolean,
        observer: Observer<T>
    )

    /**
     * Pairs with observeBlockRemovable when removeWhenDestroy is false, as the observer then stays
     * until removed here.
     */
    abstract fun <T : Any> removeBlockObserver(blockName: String, observer: Observer<T>)

    /**
     * this method is only used for block communication without data or little data
     * if we need transfer complex data between blocks ,please use the blockObserver
     */
    abstract fun sendBlockEvent(blockName: String, any: Any? = null)

    /** [sendBlockEvent] with no value, under the name the home's card page calls it by. */
    fun dispatchEvent(blockName: String) = sendBlockEvent(blockName)

    /**
     * Handlers are keyed by event type; a BaseLogicBlock registers under its blockName and
     * unregisters itself on destroy.
     */
    abstract fun registerEventHandler(type: String, handler: EventHandler)

    /**
     * Must be given the same type and handler instance used at registration.
     */
    abstract fun unregisterEventHandler(type: String, handler: EventHandler)
}
