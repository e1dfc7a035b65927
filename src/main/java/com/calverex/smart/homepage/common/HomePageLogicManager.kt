/*
 * Routes events and data between home-page logic blocks. Events are keyed by a type string and go
 * to one HandlerChain per type, which addEventHandler grows and removeEventHandler shrinks;
 * dispatchEvent sends a Bundle and sendEvent sends any object. Data is keyed by block name and
 * fanned out to the observers registered through addDataObserver. Handlers that are observable
 * logic blocks get this manager as their dispatcher, so they can push data back through
 * dispatchData. Each map has its own lock, and the suspend, resume and initial-complete calls do
 * nothing until attachContainer has run.
 */
package com.calverex.smart.homepage.common

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.calverex.smart.homepage.api.EventHandler
import com.calverex.smart.homepage.api.ILogicManager
import com.calverex.smart.homepage.api.InitialCompleteListener
import com.calverex.smart.homepage.api.LogicContainer
import com.calverex.smart.homepage.api.homeBlockLog
import com.calverex.smart.homepage.block.DataDispatcher
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.homepage.block.ObservableBaseLogicBlockEx

class HomePageLogicManager : ILogicManager, DataDispatcher {

    private val logTag = "HomePageEventManager"

    private val initialCompleteListeners = arrayListOf<InitialCompleteListener>()

    /**
     * Maps each type to the head of its chain; adding or removing a handler can replace the head,
     * so the map stores whatever head those calls return.
     */
    private val handlerMap: HashMap<String, HandlerChain> by lazy {
        hashMapOf()
    }

    /**
     * Maps a block name to its observers in the order they were added; addDataObserver skips
     * entries already present by equals.
     */
    private val observerMap: HashMap<String, ArrayList<Observer<Any>>> by lazy {
        hashMapOf()
    }

    private var initialCompleted = false

    private var container: LogicContainer? = null

    var activity: FragmentActivity? = null

    override fun initialize() {
    }

    /**
     * Clears initialCompleted, so the initial-complete state is tracked per attached container.
     */
    override fun attachContainer(lc: LogicContainer) {
        container = lc
        initialCompleted = false
    }

    override fun detachContainer() {
        container = null
    }

    override fun dispatchData(blockName: String, data: Any) {
        synchronized(observerMap) {
            observerMap[blockName]?.also { list ->
                list.toList().forEach {
                    it.onChanged(data)
                }
            }
        }
    }

    override fun destroy() {
    }

    override fun dispatchEvent(type: String, args: Bundle?) {
        synchronized(handlerMap) {
            // 本地 HandlerChain 机制
            handlerMap[type]?.also {
                // Does nothing if no handler is registered for the type.
                it.dispatch(args)
            }
        }
    }

    override fun notifyInitialComplete() {
        initialCompleted = true

        synchronized(initialCompleteListeners) {
            // Listeners are called only when both a container and the activity are set, but the
            // list is cleared in every case, so each listener is called at most once.
            container?.also { lc ->
                initialCompleteListeners.forEach {
                    activity?.also { act ->
                        it.onInitialComplete(act, lc)
                    }
                }
            }
            initialCompleteListeners.clear()
        }

    }

    /**
     * Detaches each named block from the attached container and does nothing when no container is
     * attached; resumeBlocks attaches the blocks again.
     */
    fun suspendBlocks(vararg names: String) {
        names.forEach {
            container?.detachLogic(it)
        }
    }

    /**
     * The unchecked cast lets observers of any T share one list, so the caller must match T to the
     * data dispatched for this type or onChanged fails with a ClassCastException.
     */
    fun <T> addDataObserver(type: String, observer: Observer<T>) {
        synchronized(observerMap) {
            observerMap[type]?.also {
                // contains calls the argument's equals, so a LifecycleAwareObserver counts as
                // present when the list holds the observer it wraps.
                if (!it.contains(observer as Observer<Any>)) {
                    homeBlockLog("DataObserver", "add observer to exist list for type $type, observer: ${Integer.toHexString(observer.hashCode())}")
                    it.add(observer as Observer<Any>)
                }
            } ?: also {
                homeBlockLog("DataObserver", "add new observer for type $type, observer: ${Integer.toHexString(observer.hashCode())}")
                observerMap[type] = arrayListOf(observer as Observer<Any>)
            }
        }
    }

    fun sendEvent(type: String, data: Any?) {
        synchronized(handlerMap) {
            // 本地 HandlerChain 机制
            handlerMap[type]?.also {
                it.dispatchEx(data)
            }
        }
    }

    /**
     * Matching uses equals, and the type's list stays in the map even after it becomes empty.
     */
    fun <T> removeDataObserver(type: String, observer: Observer<T>) {
        synchronized(observerMap) {
            homeBlockLog("DataObserver", "remove observer for type $type, observer: ${Integer.toHexString(observer.hashCode())}")
            observerMap[type]?.remove(observer as Observer<Any>)
        }
    }

    fun resumeBlocks(vararg names: String) {
        names.forEach {
            container?.attachLogic(it)
        }
    }

    fun addEventHandler(type: String, eventHandler: EventHandler) {
        synchronized(handlerMap) {
            // 取出所有Block中的Handler，统一加到 HandlerManager
            if (eventHandler is ObservableBaseLogicBlock<*>) {
                eventHandler.setDispatcher(this)
            } else if (eventHandler is ObservableBaseLogicBlockEx<*>) {
                eventHandler.dispatcher = this
            }

            handlerMap[type]?.also {
                // Stores the head that addHandler returns, which may differ from the old head.
                handlerMap[type] = it.addHandler(eventHandler)
                homeBlockLog("HandlerChain", "add handler to exist chain for type $type, eventHandler:${Integer.toHexString(eventHandler.hashCode())}")
                it.dump(type)
            } ?: also {
                handlerMap[type] = HandlerChain(eventHandler, null)
                homeBlockLog("HandlerChain", "add new handler for type $type, eventHandler:${Integer.toHexString(eventHandler.hashCode())}")
            }
        }
    }

    /**
     * remove returns the chain's new head: null means the chain is now empty and the type is
     * dropped, and the same head means the map needs no update.
     */
    fun removeEventHandler(type: String, eventHandler: EventHandler) {
        synchronized(handlerMap) {
            handlerMap[type]?.also { exist ->
                exist.remove(eventHandler)?.also {
                    if (it != exist) {
                        homeBlockLog("HandlerChain", "remove handler in chain for type $type, eventHandler:${Integer.toHexString(eventHandler.hashCode())}")
                        handlerMap[type] = it
                    }
                } ?: also {
                    homeBlockLog("HandlerChain", "remove last handler for type $type, eventHandler:${Integer.toHexString(eventHandler.hashCode())}")
                    handlerMap.remove(type)
                }
            }
        }
    }
}
