/*
 * Describes a room-management trait that has no attributes and two commands, creating and deleting
 * a room. Each command's RequestPayload wraps its argument in a request object and carries a
 * parser that turns that object into the bytes of the matching platform message and back.
 * CreateRoomCommand also has a ResponseParser that maps the returned room ID. The Attributes
 * parser writes an empty array and returns an AttributesImpl, which holds nothing.
 */
package com.google.home.google

import com.google.home.platform.traits.RoomManagementTrait.CreateRoom
import com.google.home.platform.traits.RoomManagementTrait.DeleteRoom

public class RoomManagementTrait {
  public interface Attributes {
    public companion object : Parser<Attributes> {
      override fun serialize(payload: Attributes): ByteArray {
        // Attributes carry no fields, so there is nothing to encode.
        return ByteArray(0)
      }

      override fun deserialize(byteArray: ByteArray): Attributes {
        // The input is ignored, so any array, including an empty one, yields a new AttributesImpl.
        return AttributesImpl()
      }
    }
  }

  public class AttributesImpl : Attributes

  public companion object

  public object CreateRoomCommand {
    public class RequestPayload(private val name: String) : PlatformTraitPayload<CreateRoomRequest> {
      /**
       * Built once at construction from name and read later by whatever sends the command,
       * together with parser.
       */
      override val payload: CreateRoomRequest = CreateRoomRequest(name)

      override val parser: PayloadParser = PayloadParser()

      public class PayloadParser : Parser<CreateRoomRequest> {
        override fun serialize(payload: CreateRoomRequest): ByteArray {
          // For a request named "Kitchen" this produces a CreateRoom message with name "Kitchen";
          // deserialize of those bytes gives a request equal to the first, since equality compares
          // name only.
          return CreateRoom.newBuilder()
            .apply { setName(payload.name) }
            .build()
            .toByteArray()
        }

        override fun deserialize(byteArray: ByteArray): CreateRoomRequest {
          val createLightCommand = CreateRoom.parseFrom(byteArray)
          val name = createLightCommand.getName()
          return CreateRoomRequest(name = name)
        }
      }
    }

    public class ResponseParser : Parser<CreateRoomResponse> {
      override fun serialize(payload: CreateRoomResponse): ByteArray {
        // Fully qualified because the local CreateRoomResponse class hides the platform message of
        // the same name.
        return com.google.home.platform.traits.RoomManagementTrait.CreateRoomResponse.newBuilder()
          .apply { setRoomId(payload.roomId) }
          .build()
          .toByteArray()
      }

      override fun deserialize(byteArray: ByteArray): CreateRoomResponse {
        val createLightCommand =
          com.google.home.platform.traits.RoomManagementTrait.CreateRoomResponse.parseFrom(byteArray)
        val roomId = createLightCommand.getRoomId()
        return CreateRoomResponse(roomId)
      }
    }

    /**
     * Equality and hash rest on name alone, and toString is not overridden.
     */
    public class CreateRoomRequest(val name: String) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateRoomRequest) return false
        return name == other.name
      }

      override fun hashCode(): Int {
        return name.hashCode()
      }
    }

    public class CreateRoomResponse(val roomId: String) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateRoomResponse) return false
        return roomId == other.roomId
      }

      override fun hashCode(): Int {
        return roomId.hashCode()
      }
    }
  }

  public object DeleteRoomCommand {
    /**
     * Follows the same pattern as CreateRoomCommand, with roomId as the only field.
     */
    public class RequestPayload(private val roomId: String) : PlatformTraitPayload<DeleteRoomRequest> {
      override val payload: DeleteRoomRequest = DeleteRoomRequest(roomId)

      override val parser: PayloadParser = PayloadParser()

      public class PayloadParser : Parser<DeleteRoomRequest> {
        override fun serialize(payload: DeleteRoomRequest): ByteArray {
          return DeleteRoom.newBuilder()
            .apply { setRoomId(payload.roomId) }
            .build()
            .toByteArray()
        }

        override fun deserialize(byteArray: ByteArray): DeleteRoomRequest {
          val createLightCommand = DeleteRoom.parseFrom(byteArray)
          val roomId = createLightCommand.getRoomId()
          return DeleteRoomRequest(roomId = roomId)
        }
      }
    }

    /**
     * Two requests for the same roomId are equal whichever way they were built.
     */
    public class DeleteRoomRequest(val roomId: String) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteRoomRequest) return false
        return roomId == other.roomId
      }

      override fun hashCode(): Int {
        return roomId.hashCode()
      }
    }
  }
}
