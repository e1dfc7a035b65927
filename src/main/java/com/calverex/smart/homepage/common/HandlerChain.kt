/*
 * Keeps event handlers in a singly linked list ordered by descending priority. addHandler and
 * remove can change the head node, so callers must keep the chain they return. dispatch and
 * dispatchEx walk from the head, calling each handler while the previous one returned true.
 */
package com.calverex.smart.homepage.common

import android.os.Bundle
import com.calverex.smart.homepage.api.EventHandler
import com.calverex.smart.homepage.api.EventHandlerEx

/**
 * Chain of handlers.
 */
class HandlerChain(private val handler: EventHandler, private var next: HandlerChain?) {

    /**
     * Insert a handler to chain by its priority.
     *
     * @throws IllegalStateException if handler duplicate.
     */
    fun addHandler(handler: EventHandler): HandlerChain {
        checkNotDuplicate(handler, this.handler)
        // A strictly higher priority becomes the new head; equal priority goes behind existing
        // handlers, e.g. chain 5 then 3 plus a new 4 gives 5, 4, 3.
        if (handler.priority() > this.handler.priority()) {
            return HandlerChain(handler, this)
        } else {
            insert(handler, this)
            return this
        }
    }

    fun dispatch(bundle: Bundle?) {
        var chain: HandlerChain? = this
        var intercept: Boolean
        // The head handler always runs; a true return passes the event on, false stops the walk.
        do {
            intercept = chain!!.handler.handle(bundle)
            chain = chain.next
        } while (intercept && chain != null)
    }

    fun dispatchEx(event: Any?) {
        var chain: HandlerChain? = this
        var intercept: Boolean
        do {
            val handler = chain!!.handler
            if (handler !is EventHandlerEx) {
                // Handlers before the offending node have already handled the event when this
                // throws.
                throw IllegalStateException("${chain.handler} is not subclass of EventHandlerEx")
            }
            intercept = handler.handleEx(event)
            chain = chain.next
        } while (intercept && chain != null)
    }

    fun getHandler() = handler

    fun getNext() = next

    fun dump(type: String) {
        val sb = StringBuilder()
        sb.append("handler chain for type $type:\n")
        var chain: HandlerChain? = this
        do {
            sb.append("\t")
            sb.append(chain!!.handler::class.java.simpleName)
            sb.append(" => ${chain.handler.priority()}")
            sb.append("\n")
            chain = chain.next
        } while (chain != null)
    }

    fun remove(handler: EventHandler): HandlerChain? {
        // Removing the head detaches it and returns the rest, which is null when it was the only
        // handler.
        if (handler == this.handler) {
            val next = this.next
            this.next = null
            return next
        } else {
            removeFrom(handler, this)
            return this
        }
    }

    fun setNext(next: HandlerChain?) {
        this.next = next
    }
}
