package com.calverex.smart.homepage.common

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.EventHandler
import com.calverex.smart.homepage.api.EventHandlerEx
import com.calverex.smart.homepage.api.ILogicManager
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

/**
 * A single lazily created logic manager is shared by every block and every bound activity.
 */
class HomeCommonServiceImpl : AbsHomeCommonLogicService() {
    private val logicManager by lazy { HomePageLogicManager() }

    /** The handlers registered under each block name, so that they can be unregistered by name. */
    private val handlers = hashMapOf<String, MutableList<EventHandler>>()

    override fun bindActivity(fragmentActivity: FragmentActivity) {
        logicManager.activity = fragmentActivity
        fragmentActivity.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
            override fun onDestroy(owner: LifecycleOwner) {
                if (logicManager.activity === fragmentActivity) {
                    logicManager.activity = null
                }
            }
        })
    }

    override fun registerLogicBlock(logic: BaseLogicBlock) {
        registerEventHandler(logic.blockName, logic)
    }

    override fun executeBlock(blockName: String, bundle: Bundle?) {
        logicManager.dispatchEvent(blockName, bundle)
    }

    override fun getLogicManager(): ILogicManager = logicManager

    override fun clearBlocks(vararg name: String) {
        logicManager.suspendBlocks(*name)
    }

    override fun unregisterBlocks(vararg name: String) {
        name.forEach { type ->
            synchronized(handlers) { handlers.remove(type)?.toList() }?.forEach {
                logicManager.removeEventHandler(type, it)
            }
        }
    }

    /**
     * The observer hears one value and is then removed.
     */
    override fun <T : Any> addBlockObserver(blockName: String, observer: Observer<T>) {
        logicManager.addDataObserver(blockName, object : Observer<T> {
            override fun onChanged(value: T) {
                logicManager.removeDataObserver(blockName, this)
                observer.onChanged(value)
            }
        })
    }

    override fun <T : Any> observeBlock(blockName: String, lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
        observeBlockLifecycle(blockName, lifecycleOwner, false, observer)
    }

    override fun <T : Any> observeBlockLifecycle(
        blockName: String,
        lifecycleOwner: LifecycleOwner,
        onlyResume: Boolean,
        observer: Observer<T>
    ) {
        logicManager.addDataObserver(blockName, LifecycleAwareObserver(this, blockName, observer, lifecycleOwner, onlyResume))
    }

    /**
     * With [removeWhenDestroy] the observer goes when the bound activity is destroyed.
     */
    override fun <T : Any> observeBlockRemovable(blockName: String, removeWhenDestroy: Boolean, observer: Observer<T>) {
        logicManager.addDataObserver(blockName, observer)
        if (removeWhenDestroy) {
            logicManager.activity?.lifecycle?.addObserver(object : SimpleLifecycleWrapper() {
                override fun onDestroy(owner: LifecycleOwner) {
                    logicManager.removeDataObserver(blockName, observer)
                }
            })
        }
    }

    override fun <T : Any> removeBlockObserver(blockName: String, observer: Observer<T>) {
        logicManager.removeDataObserver(blockName, observer)
    }

    /**
     * Blocks that take no payload (a plain BaseLogicBlock, not an EventHandlerEx) are run with the
     * event's bundle, as executeBlock runs them: the home view model sends its scan, beacon and mesh
     * events to such blocks with no data.
     */
    override fun sendBlockEvent(blockName: String, any: Any?) {
        val plain = synchronized(handlers) { handlers[blockName]?.let { list -> list.isNotEmpty() && list.none { it is EventHandlerEx } } } ?: false
        if (plain && (any == null || any is Bundle)) {
            logicManager.dispatchEvent(blockName, any as Bundle?)
        } else {
            logicManager.sendEvent(blockName, any)
        }
    }

    override fun registerEventHandler(type: String, handler: EventHandler) {
        synchronized(handlers) { handlers.getOrPut(type) { mutableListOf() }.add(handler) }
        logicManager.addEventHandler(type, handler)
    }

    override fun unregisterEventHandler(type: String, handler: EventHandler) {
        synchronized(handlers) { handlers[type]?.remove(handler) }
        logicManager.removeEventHandler(type, handler)
    }
}
