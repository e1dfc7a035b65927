/*
 * Recursive helpers that HandlerChain uses to insert and unlink nodes past its head, comparing
 * handlers with equals.
 */
@file:JvmName("HandlerChainKt")

package com.calverex.smart.homepage.common

import com.calverex.smart.homepage.api.EventHandler

/**
 * Insert [handler] into node [parent].
 * @throws IllegalStateException if [handler] already exists in the chain.
 */
internal fun insert(handler: EventHandler, parent: HandlerChain) {
    insertRecursive(handler, parent)
}

private fun insertRecursive(handler: EventHandler, parent: HandlerChain) {
    val child = parent.getNext()
    if (child == null) {
        parent.setNext(HandlerChain(handler, null))
        return
    }
    // Each node passed on the way is checked, so re-adding a handler found before the insertion
    // point throws.
    checkDuplicate(handler, child.getHandler())
    if (handler.priority() > child.getHandler().priority()) {
        // Splices the new node before the first lower-priority child, keeping descending order.
        parent.setNext(HandlerChain(handler, child))
    } else {
        insertRecursive(handler, child)
    }
}

/**
 * @throws IllegalStateException if duplicate
 */
internal fun checkNotDuplicate(handler: EventHandler, parent: EventHandler) {
    checkDuplicate(handler, parent)
}

private fun checkDuplicate(handler: EventHandler, child: EventHandler) {
    if (handler == child) {
        throw IllegalStateException("handler ${handler::class.java.name} already added")
    }
}

internal fun removeFrom(handler: EventHandler, parent: HandlerChain) {
    removeRecursive(handler, parent)
}

private fun removeRecursive(node: EventHandler, parent: HandlerChain) {
    val child = parent.getNext() ?: return
    if (child.getHandler() == node) {
        // Only the first matching node after parent is unlinked; an absent handler leaves the
        // chain unchanged once the end is reached.
        parent.setNext(child.getNext())
        child.setNext(null)
    } else {
        removeRecursive(node, child)
    }
}
