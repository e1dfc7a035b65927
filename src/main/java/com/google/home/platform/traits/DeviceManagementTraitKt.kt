/*
 * Builds the move-devices-to-room request and its response through Dsl wrappers around their
 * builders. Scalar properties forward each get and set to the builder. Repeated fields are exposed
 * as zzsr values built from the builder's current list, and the addAll extensions append through
 * the builder. Each build call turns the builder's state at that point into the message.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzsr
import com.google.android.gms.internal.home.zzst

object DeviceManagementTraitKt {
  /**
   * The top-level Dsl carries nothing but an empty companion object.
   */
  class Dsl {
    companion object
  }

  object MoveDevicesToRoomKt {
    /**
     * Wraps one MoveDevicesToRoom builder, which holds all state, so every setter and addAll call
     * changes it at once.
     */
    class Dsl private constructor(
      private val builder: com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoom.Builder,
    ) {
      companion object {
        @PublishedApi
        internal fun create(builder: com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoom.Builder): Dsl =
          Dsl(builder)
      }

      @PublishedApi
      internal fun build(): com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoom =
        builder.build()

      var roomId: String
        @JvmName("getRoomId")
        get() = builder.getRoomId()
        @JvmName("setRoomId")
        set(value) {
          builder.setRoomId(value)
        }

      /**
       * A new zzsr is made from getDeviceIdsList on each read, so it reflects ids already added
       * through addAllDeviceIds.
       */
      val deviceIds: zzsr<String, DeviceIdsProxy>
        get() = zzsr(builder.getDeviceIdsList())
      /**
       * Declared as an extension on the deviceIds type, so inside the Dsl it is called as
       * deviceIds.addAllDeviceIds(list). The receiver itself is unused, and the values go straight
       * to the builder.
       */
      @JvmName("addAllDeviceIds")
      fun zzsr<String, DeviceIdsProxy>.addAllDeviceIds(values: Iterable<String>) {
        builder.addAllDeviceIds(values)
      }

      // Type marker for the repeated device id list.
      class DeviceIdsProxy private constructor(): zzst()

    }
  }

  object MoveDevicesToRoomResponseKt {
    /**
     * Dsl for one device-to-room pair, the element type of the response's removedAssignments list.
     */
    object DeviceInRoomKt {
      class Dsl private constructor(
        private val builder: com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoomResponse.DeviceInRoom.Builder,
      ) {
        companion object {
          @PublishedApi
          internal fun create(builder: com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoomResponse.DeviceInRoom.Builder): Dsl =
            Dsl(builder)
        }

        @PublishedApi
        internal fun build(): com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoomResponse.DeviceInRoom =
          builder.build()

        var deviceId: String
          @JvmName("getDeviceId")
          get() = builder.getDeviceId()
          @JvmName("setDeviceId")
          set(value) {
            builder.setDeviceId(value)
          }

        var roomId: String
          @JvmName("getRoomId")
          get() = builder.getRoomId()
          @JvmName("setRoomId")
          set(value) {
            builder.setRoomId(value)
          }

      }
    }
    /**
     * Response Dsl, whose only field is the repeated removedAssignments list.
     */
    class Dsl private constructor(
      private val builder: com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoomResponse.Builder,
    ) {
      companion object {
        @PublishedApi
        internal fun create(builder: com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoomResponse.Builder): Dsl =
          Dsl(builder)
      }

      @PublishedApi
      internal fun build(): com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoomResponse =
        builder.build()

      val removedAssignments: zzsr<
        com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoomResponse.DeviceInRoom,
        RemovedAssignmentsProxy>
        get() = zzsr(builder.getRemovedAssignmentsList())
      /**
       * Appends the given DeviceInRoom messages through the builder. As with addAllDeviceIds, the
       * zzsr receiver only selects which list the call applies to.
       */
      @JvmName("addAllRemovedAssignments")
      fun zzsr<
        com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoomResponse.DeviceInRoom,
        RemovedAssignmentsProxy>.addAllRemovedAssignments(values: Iterable<com.google.home.platform.traits.DeviceManagementTrait.MoveDevicesToRoomResponse.DeviceInRoom>) {
        builder.addAllRemovedAssignments(values)
      }

      // Type marker for the repeated removed assignments list.
      class RemovedAssignmentsProxy private constructor(): zzst()

    }
  }
}
