package com.calverex.smart.rooms

import com.calverex.smart.homepage.light.room.tab.IRoomTabChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The room tab's pages that follow the tab being entered and left (the rooms devices page shown
 * as a home tab); the copy-on-write list lets a page leave while the others are told.
 */
object RoomTabListenerManager {
    private val listeners = CopyOnWriteArrayList<IRoomTabChangeListener>()

    fun addListener(listener: IRoomTabChangeListener?) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: IRoomTabChangeListener?) {
        listeners.remove(listener)
    }

    fun notifyTabEnter() {
        listeners.forEach { it.onTabEnter() }
    }

    fun notifyTabLeave() {
        listeners.forEach { it.onTabLeave() }
    }
}
