// Stand-in for the home SDK's structure management traits (no registry serves the SDK), written from
// their caller (com.google.home's DeviceAndRoomManagementCommandsKt): a structure's room management
// (create and delete rooms) and device management (move devices into a room), named by their trait
// names. The Google Home service behind them is not part of this program: the stand-in SDK finds no
// structures, so neither trait is handed out.
package com.google.home.google

import com.google.home.Trait
import com.google.home.TraitFactory

public interface RoomManagement : Trait {
  /** Creates a room named [name] in the structure; the answer names the new room. */
  public suspend fun createRoom(name: String): CreateRoomResponse

  public suspend fun deleteRoom(roomId: String)

  public class CreateRoomResponse(public val roomId: String)

  public companion object : TraitFactory<RoomManagement>(GoogleTraitFactory("RoomManagement"))
}

public interface DeviceManagement : Trait {
  public suspend fun moveDevicesToRoom(roomId: String, deviceIds: List<String>)

  public companion object : TraitFactory<DeviceManagement>(GoogleTraitFactory("DeviceManagement"))
}
