/*
 * Keeps a duplicate-free listener list, locking on the list itself for adds and removes.
 * Subclasses read it through listenerValues to notify listeners, and adding the same listener
 * twice has no effect.
 */
package com.calverex.smart.device.list.api

open class ListenerManager<T> {

    private val listeners by lazy { ArrayList<T>() }

    protected val listenerValues: ArrayList<T>
        get() = listeners

    fun addListener(listener: T) {
        synchronized(listenerValues) {
            if (!listenerValues.contains(listener)) {
                listenerValues.add(listener)
            }
        }
    }

    fun removeListener(listener: T) {
        synchronized(listenerValues) {
            listenerValues.remove(listener)
        }
    }

}
