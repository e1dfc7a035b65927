@file:JvmName("DeviceAndRoomManagementCommandsKt")

package com.google.home

import com.google.home.google.DeviceManagement
import com.google.home.google.RoomManagement

import kotlinx.coroutines.flow.first

/**
 * Creates a new room in this structure.
 *
 * @param name a user-readable name for the room.
 * @return the Room that was created by this operation
 */
public suspend fun Structure.createRoom(name: String): Room {
  // Each call reads the current RoomManagement trait once, so a caller that holds the structure
  // gets no stale trait handle.
  val trait = observeTrait(RoomManagement).first()
  val response = trait.createRoom(name)

  // The new room is read back from the rooms flow by the returned id, so this suspends until that
  // room shows up there.
  return rooms.watchById(Id(response.roomId)).first()
}

/**
 * Deletes a room from this structure.
 *
 * @param roomId the id of the room to be deleted
 */
public suspend fun Structure.deleteRoom(roomId: String) {
  val trait = observeTrait(RoomManagement).first()
  trait.deleteRoom(roomId)
}

/**
 * Moves devices to a room.
 *
 * @param roomId the destination room for the moved devices.
 * @param deviceIds the devices to move to the given room.
 */
public suspend fun Structure.moveDevicesToRoom(roomId: String, deviceIds: List<Id>) {
  // Ids are unwrapped to raw strings before the trait call; an empty list is passed through
  // unchanged.
  val trait = observeTrait(DeviceManagement).first()
  trait.moveDevicesToRoom(roomId, deviceIds.map { it.id })
}
