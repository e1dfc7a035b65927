/*
 * Process-wide registry that relays room tab enter and leave to its listeners. Null listeners are
 * ignored, duplicates are stored twice, and the copy-on-write list lets a listener remove itself
 * while a notify is running.
 */
package com.calverex.smart.homepage.light.room.tab

import java.util.concurrent.CopyOnWriteArrayList

object LightRoomTabListenerManager {
    private val listeners = CopyOnWriteArrayList<IRoomTabChangeListener>()

    fun addListener(listener: IRoomTabChangeListener?) {
        if (listener == null) return
        listeners.add(listener)
    }

    fun removeListener(listener: IRoomTabChangeListener?) {
        if (listener == null) return
        listeners.remove(listener)
    }

    fun notifyTabEnter() {
        listeners.forEach { it.onTabEnter() }
    }

    fun notifyTabLeave() {
        listeners.forEach { it.onTabLeave() }
    }
}
