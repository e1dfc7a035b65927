/*
 * Keeps a list of RoomTagChangeListener objects with no duplicates. Each notify method calls one
 * callback on every listener in registration order. Callers invoke the notify methods after a room
 * or tag change. The tracker holds no state besides the list. Some method and callback names
 * differ. For example, notifyTagRemoved calls onTagHidden and notifyTagUpdated calls
 * onRoomTagBound.
 */
package com.calverex.smart.family.usecase

import com.calverex.smart.family.callback.RoomTagChangeListener
import java.util.concurrent.CopyOnWriteArrayList

class RoomTagChangeTrack {

    companion object {
        private val INSTANCE = RoomTagChangeTrack()

        fun getInstance(): RoomTagChangeTrack {
            return INSTANCE
        }
    }

    /**
     * Copy-on-write iteration lets listeners add or remove themselves from within a callback
     * without breaking the loop in progress.
     */
    private val listeners: CopyOnWriteArrayList<RoomTagChangeListener> = CopyOnWriteArrayList()

    fun notifyFamilyTagsChanged(familyId: Long) {
        listeners.forEach { it.onFamilyTagsCleared(familyId) }
    }

    fun notifyRoomAdded(familyId: Long, roomName: String) {
        listeners.forEach { it.onRoomCreated(familyId, roomName) }
    }

    fun notifyRoomRemoved(familyId: Long, roomId: Long) {
        listeners.forEach { it.onRoomRemoved(familyId, roomId) }
    }

    fun notifyRoomRenamed(familyId: Long, roomId: Long, name: String) {
        listeners.forEach { it.onRoomRenamed(familyId, roomId, name) }
    }

    fun notifyTagAdded(familyId: Long, tagName: String) {
        listeners.forEach { it.onTagCreated(familyId, tagName) }
    }

    fun notifyTagRemoved(tagId: Long) {
        listeners.forEach { it.onTagHidden(tagId)  }
    }

    fun notifyTagUpdated(familyId: Long, tagId: Long) {
        listeners.forEach { it.onRoomTagBound(familyId, tagId) }
    }

    fun notifyTagDeleted(tagId: Long) {
        listeners.forEach { it.onTagDeleted(tagId) }
    }

    /**
     * A tag deleted from a family; the listeners are told the tag id.
     */
    fun notifyTagDeletedInFamily(familyId: Long, tagId: Long) {
        listeners.forEach { it.onTagDeleted(tagId) }
    }

    fun notifyTagMoved(familyId: Long, tagId: Long) {
        // Passes both family and tag ids to onTagAssigned.
        listeners.forEach { it.onTagAssigned(familyId, tagId) }
    }

    fun notifyTagsReordered(familyId: Long) {
        // Calls onFamilyTagsLoaded with only the family id.
        listeners.forEach { it.onFamilyTagsLoaded(familyId) }
    }

    fun addListener(listener: RoomTagChangeListener) {
        // Uses equals to decide whether the listener is present, so adding an equal listener twice
        // keeps one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: RoomTagChangeListener) {
        // Removing a listener that is not in the list does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }
}
