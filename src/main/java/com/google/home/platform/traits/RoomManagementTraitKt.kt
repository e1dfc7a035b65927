/*
 * Wraps the builders for CreateRoom, CreateRoomResponse and DeleteRoom in Kotlin DSL classes whose
 * properties read and write straight through to the wrapped builder. Each Dsl is made only by its
 * internal _create from a builder the caller supplies; the caller then sets fields, and build()
 * turns the builder's state into the message. The Dsl keeps no copy of any value.
 */
package com.google.home.platform.traits

public object RoomManagementTraitKt {

  public object CreateRoomKt {

    public class Dsl private constructor(
      private val builder: RoomManagementTrait.CreateRoom.Builder
    ) {

      public companion object {
        /**
         * The constructor is private, so this factory is the only way to get a Dsl, and
         * PublishedApi lets public inline code outside the class call it.
         */
        @PublishedApi
        @JvmSynthetic
        internal fun _create(builder: RoomManagementTrait.CreateRoom.Builder): Dsl =
          Dsl(builder)
      }

      @PublishedApi
      @JvmSynthetic
      internal fun build(): RoomManagementTrait.CreateRoom = builder.build()

      /**
       * Every read and write goes to the builder, so the last name set here is the one build()
       * uses.
       */
      public var name: String
        @JvmName("getName")
        get() = builder.getName()

        @JvmName("setName")
        set(value) {
          builder.setName(value)
        }
    }
  }

  public object CreateRoomResponseKt {

    public class Dsl private constructor(
      private val builder: RoomManagementTrait.CreateRoomResponse.Builder
    ) {

      public companion object {
        @PublishedApi
        @JvmSynthetic
        internal fun _create(builder: RoomManagementTrait.CreateRoomResponse.Builder): Dsl =
          Dsl(builder)
      }

      @PublishedApi
      @JvmSynthetic
      internal fun build(): RoomManagementTrait.CreateRoomResponse = builder.build()

      public var roomId: String
        @JvmName("getRoomId")
        get() = builder.getRoomId()

        @JvmName("setRoomId")
        set(value) {
          builder.setRoomId(value)
        }
    }
  }

  public object DeleteRoomKt {

    public class Dsl private constructor(
      private val builder: RoomManagementTrait.DeleteRoom.Builder
    ) {

      public companion object {
        @PublishedApi
        @JvmSynthetic
        internal fun _create(builder: RoomManagementTrait.DeleteRoom.Builder): Dsl =
          Dsl(builder)
      }

      @PublishedApi
      @JvmSynthetic
      internal fun build(): RoomManagementTrait.DeleteRoom = builder.build()

      public var roomId: String
        @JvmName("getRoomId")
        get() = builder.getRoomId()

        @JvmName("setRoomId")
        set(value) {
          builder.setRoomId(value)
        }
    }
  }

  public object DeleteRoomResponseKt {

    /**
     * No builder, factory or property is declared here, so this Dsl builds nothing.
     */
    public class Dsl {

      public companion object {
      }
    }
  }

  public class Dsl {

    public companion object {
    }
  }
}
