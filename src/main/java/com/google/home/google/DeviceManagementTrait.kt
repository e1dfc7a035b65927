/*
 * Converts the MoveDevicesToRoom command's requests and responses between Kotlin value classes and
 * protobuf messages, using the generated DSL builders. RequestPayload wraps a room id and device
 * ids in a MoveDevicesToRoomRequest, and its PayloadParser encodes that request as a
 * MoveDevicesToRoom message. ResponseParser maps each removed assignment in a
 * MoveDevicesToRoomResponse message to a DeviceInRoom, and back again. The attributes parser
 * carries no data.
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzqc
import com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoom
import com.google.home.platform.traits.DeviceManagementTraitKt

/** Structure trait for managing devices, such as moving them to a room. */
public class DeviceManagementTrait {
  internal interface Attributes {
    public companion object : Parser<Attributes> {
      /**
       * Attributes has no fields, so serializing yields an empty array, and deserializing ignores
       * its bytes and returns a new AttributesImpl.
       */
      override fun serialize(payload: Attributes): ByteArray = byteArrayOf()
      override fun deserialize(byteArray: ByteArray): Attributes = AttributesImpl()
    }
  }
  internal class AttributesImpl : Attributes
  public object MoveDevicesToRoomCommand {
    public val typeUrl: String
      get() = TYPE_URL
    /**
     * typeUrl returns this fixed string on every access.
     */
    private val TYPE_URL: String =
        "home.platform.traits.structure.DeviceManagementTrait.MoveDevicesToRoom"
    public class DeviceInRoom(
      public val roomId: String,
      public val deviceId: String,
    )
    public class MoveDevicesToRoomRequest(
      public val roomId: String,
      public val deviceIds: List<String>,
    )
    public class ResponseParser : Parser<MoveDevicesToRoomResponse> {
      override fun serialize(payload: MoveDevicesToRoomResponse): ByteArray =
          DeviceManagementTraitKt.MoveDevicesToRoomResponseKt.Dsl._create(
              com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoomResponse.newBuilder()).apply {
        // Each Kotlin DeviceInRoom becomes one nested proto DeviceInRoom, in list order; an empty
        // list gives a message with no removed assignments.
        removedAssignments += payload.removedAssignments.map {
          DeviceManagementTraitKt.MoveDevicesToRoomResponseKt.DeviceInRoomKt.Dsl._create(
              com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoomResponse.DeviceInRoom.newBuilder()).apply {
            roomId = it.roomId
            deviceId = it.deviceId
          }._build()
        }
      }._build().toByteArray()

      /**
       * Reverses serialize: parses the bytes as a MoveDevicesToRoomResponse message and rebuilds
       * the DeviceInRoom values in the same order.
       */
      @Throws(zzqc::class)
      override fun deserialize(byteArray: ByteArray): MoveDevicesToRoomResponse = run {
        val response =
            com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoomResponse.parseFrom(byteArray)
        val removedAssignments = response.removedAssignmentsList.map {
          DeviceInRoom(
            roomId = it.roomId,
            deviceId = it.deviceId,
          )
        }
        MoveDevicesToRoomResponse(removedAssignments)
      }
    }
    public class MoveDevicesToRoomResponse(
      public val removedAssignments: List<DeviceInRoom>,
    )
    public class RequestPayload(
      private val roomId: String,
      private val deviceIds: List<String>,
    ) : PlatformTraitPayload<MoveDevicesToRoomRequest> {
      /**
       * The request is built once, at construction, from the constructor arguments.
       */
      override val payload: MoveDevicesToRoomRequest = MoveDevicesToRoomRequest(roomId, deviceIds)

      /**
       * Encoding goes through PlatformTraitPayload and may throw zzqc.
       */
      @Throws(zzqc::class)
      override fun encode(): ByteArray = super.encode()

      /**
       * Each RequestPayload holds its own PayloadParser instance.
       */
      override val parser: PayloadParser = PayloadParser()

      public class PayloadParser : Parser<MoveDevicesToRoomRequest> {
        public override fun serialize(payload: MoveDevicesToRoomRequest): ByteArray =
            DeviceManagementTraitKt.MoveDevicesToRoomKt.Dsl._create(MoveDevicesToRoom.newBuilder()).apply {
          roomId = payload.roomId
          // Device ids are appended in the given order, and duplicates are kept.
          deviceIds += payload.deviceIds
        }._build().toByteArray()

        @Throws(zzqc::class)
        public override fun deserialize(byteArray: ByteArray): MoveDevicesToRoomRequest {
          val request = MoveDevicesToRoom.parseFrom(byteArray)
          val roomId = request.roomId
          // Repeated fields keep their order, so a serialize-then-deserialize round trip returns
          // the same room id and device id sequence.
          val deviceIds = request.deviceIdsList
          return MoveDevicesToRoomRequest(roomId, deviceIds)
        }
      }
    }
  }
  public companion object
}
