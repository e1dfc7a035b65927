/*
 * Declares callbacks for tag and room changes, each carrying the ids or names involved.
 * onTagDeleted and onTagHidden receive only a tagId, with no familyId.
 */
package com.calverex.smart.family.callback

interface RoomTagChangeListener {
    fun onTagDeleted(tagId: Long)

    fun onFamilyTagsLoaded(familyId: Long)

    fun onFamilyTagsCleared(familyId: Long)

    fun onTagAssigned(familyId: Long, tagId: Long)

    fun onTagCreated(familyId: Long, tagName: String)

    fun onTagHidden(tagId: Long)

    fun onRoomRemoved(familyId: Long, roomId: Long)

    fun onRoomTagBound(familyId: Long, tagId: Long)

    fun onRoomRenamed(familyId: Long, roomId: Long, name: String)

    fun onRoomCreated(familyId: Long, roomName: String)
}
