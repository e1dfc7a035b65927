/*
 * Gives every RoomTagChangeListener callback an empty body, so a subclass overrides only the tag
 * and room events it needs and ignores the rest. The class is abstract, so it cannot be created
 * directly.
 */
package com.calverex.smart.family.callback

abstract class BaseRoomTagChangeListener : RoomTagChangeListener {
    override fun onTagDeleted(tagId: Long) {}

    override fun onFamilyTagsLoaded(familyId: Long) {}

    override fun onFamilyTagsCleared(familyId: Long) {}

    override fun onTagAssigned(familyId: Long, tagId: Long) {}

    override fun onTagCreated(familyId: Long, tagName: String) {}

    override fun onTagHidden(tagId: Long) {}

    override fun onRoomRemoved(familyId: Long, roomId: Long) {}

    override fun onRoomTagBound(familyId: Long, tagId: Long) {}

    override fun onRoomRenamed(familyId: Long, roomId: Long, name: String) {}

    override fun onRoomCreated(familyId: Long, roomName: String) {}
}
