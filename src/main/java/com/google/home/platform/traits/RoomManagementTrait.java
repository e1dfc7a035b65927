package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzqc;
import com.google.android.gms.internal.home.zzqy;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

public final class RoomManagementTrait extends
    zzpn<
        RoomManagementTrait, RoomManagementTrait.Builder>
                implements RoomManagementTraitOrBuilder {
  private RoomManagementTrait() {
  }
  public static final class Builder extends
      zzpf<
              RoomManagementTrait, Builder>
                  implements RoomManagementTraitOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RoomManagementTrait();
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        String info =
            "\u0004\u0000";
        return newMessageInfo(
            DEFAULT_INSTANCE,
            info,
            null);
      }
      case GET_PARSER: {
        zzrf<RoomManagementTrait> parser = PARSER;
        if (parser == null) {
          synchronized (RoomManagementTrait.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new zzpg<>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      default: {
        throw null;
      }
    }
  }


  /**
   * <pre>
   * Creates a new room.
   * </pre>
   */
  public static final class CreateRoom extends
      zzpn<
          CreateRoom, CreateRoom.Builder>
                  implements CreateRoomOrBuilder {
    private CreateRoom() {
    }
    public static final class Builder extends
        zzpf<
                CreateRoom, Builder>
                    implements CreateRoomOrBuilder {
      // Construct using com.google.home.platform.traits.RoomManagementTrait.CreateRoom.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /** Reads the field from the message being built. */
      @NonNull
      public String getName() {
        return instance.getName();
      }

      /**
       * <pre>
       * Name for the new room.
       * </pre>
       *
       * <code>string name = 2;</code>
       * @param value The name to set.
       * @return This builder for chaining.
       */
      @NonNull
      public Builder setName(
          @NonNull String value) {
        copyOnWrite();
        instance.setNameValue(value);
        return this;
      }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CreateRoom();
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          String info =
              "\u0004\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0000\u0000\u0002\u0208";
          Object[] objects =
              new Object[] {
                "name_",
              };
          return newMessageInfo(
              DEFAULT_INSTANCE,
              info,
              objects);
        }
        case GET_PARSER: {
          zzrf<CreateRoom> parser = PARSER;
          if (parser == null) {
            synchronized (CreateRoom.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new zzpg<>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        default: {
          throw null;
        }
      }
    }



    public static final int NAME_FIELD_NUMBER = 2;
    private String name_ = "";
    /**
     * <pre>
     * Name for the new room.
     * </pre>
     *
     * <code>string name = 2;</code>
     * @return The name.
     */
    @NonNull
    public String getName() {
      return name_;
    }

    /**
     * <pre>
     * Name for the new room.
     * </pre>
     *
     * <code>string name = 2;</code>
     * @param value The name to set.
     */
    private void setName(
        String value) {
      value.getClass();
      name_ = value;
    }

    final void setNameValue(String value) {
      setName(value);
    }

    @NonNull
    public static CreateRoom parseFrom(
            @NonNull byte[] data) throws zzqc {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    @NonNull
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    private static final CreateRoom DEFAULT_INSTANCE;
    static {
      CreateRoom defaultInstance = new CreateRoom();
      DEFAULT_INSTANCE = defaultInstance;
      zzpn.registerDefaultInstance(
        CreateRoom.class, defaultInstance);
    }

    private static volatile zzrf<CreateRoom> PARSER;
  }
  public interface CreateRoomOrBuilder extends
      zzqy {
  }
  /**
   * <pre>
   * The result of the `CreateRoom` command.
   * </pre>
   */
  public static final class CreateRoomResponse extends
      zzpn<
          CreateRoomResponse, CreateRoomResponse.Builder>
                  implements CreateRoomResponseOrBuilder {
    private CreateRoomResponse() {
    }
    public static final class Builder extends
        zzpf<
                CreateRoomResponse, Builder>
                    implements CreateRoomResponseOrBuilder {
      // Construct using com.google.home.platform.traits.RoomManagementTrait.CreateRoomResponse.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /** Reads the field from the message being built. */
      @NonNull
      public String getRoomId() {
        return instance.getRoomId();
      }

      /**
       * <pre>
       * The id of the newly added room.
       * </pre>
       *
       * <code>string room_id = 1;</code>
       * @param value The roomId to set.
       * @return This builder for chaining.
       */
      @NonNull
      public Builder setRoomId(
          @NonNull String value) {
        copyOnWrite();
        instance.setRoomIdValue(value);
        return this;
      }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CreateRoomResponse();
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          String info =
              "\u0004\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          Object[] objects =
              new Object[] {
                "roomId_",
              };
          return newMessageInfo(
              DEFAULT_INSTANCE,
              info,
              objects);
        }
        case GET_PARSER: {
          zzrf<CreateRoomResponse> parser = PARSER;
          if (parser == null) {
            synchronized (CreateRoomResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new zzpg<>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        default: {
          throw null;
        }
      }
    }



    public static final int ROOM_ID_FIELD_NUMBER = 1;
    private String roomId_ = "";
    /**
     * <pre>
     * The id of the newly added room.
     * </pre>
     *
     * <code>string room_id = 1;</code>
     * @return The roomId.
     */
    @NonNull
    public String getRoomId() {
      return roomId_;
    }

    /**
     * <pre>
     * The id of the newly added room.
     * </pre>
     *
     * <code>string room_id = 1;</code>
     * @param value The roomId to set.
     */
    private void setRoomId(
        String value) {
      value.getClass();
      roomId_ = value;
    }

    final void setRoomIdValue(String value) {
      setRoomId(value);
    }

    @NonNull
    public static CreateRoomResponse parseFrom(
            @NonNull byte[] data) throws zzqc {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    @NonNull
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    private static final CreateRoomResponse DEFAULT_INSTANCE;
    static {
      CreateRoomResponse defaultInstance = new CreateRoomResponse();
      DEFAULT_INSTANCE = defaultInstance;
      zzpn.registerDefaultInstance(
        CreateRoomResponse.class, defaultInstance);
    }

    private static volatile zzrf<CreateRoomResponse> PARSER;
  }
  public interface CreateRoomResponseOrBuilder extends
      zzqy {
  }
  /**
   * <pre>
   * Deletes the specified room.
   * </pre>
   */
  public static final class DeleteRoom extends
      zzpn<
          DeleteRoom, DeleteRoom.Builder>
                  implements DeleteRoomOrBuilder {
    private DeleteRoom() {
    }
    public static final class Builder extends
        zzpf<
                DeleteRoom, Builder>
                    implements DeleteRoomOrBuilder {
      // Construct using com.google.home.platform.traits.RoomManagementTrait.DeleteRoom.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /** Reads the field from the message being built. */
      @NonNull
      public String getRoomId() {
        return instance.getRoomId();
      }

      /**
       * <pre>
       * The id of the room to be deleted.
       * </pre>
       *
       * <code>string room_id = 2;</code>
       * @param value The roomId to set.
       * @return This builder for chaining.
       */
      @NonNull
      public Builder setRoomId(
          @NonNull String value) {
        copyOnWrite();
        instance.setRoomIdValue(value);
        return this;
      }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new DeleteRoom();
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          String info =
              "\u0004\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0000\u0000\u0002\u0208";
          Object[] objects =
              new Object[] {
                "roomId_",
              };
          return newMessageInfo(
              DEFAULT_INSTANCE,
              info,
              objects);
        }
        case GET_PARSER: {
          zzrf<DeleteRoom> parser = PARSER;
          if (parser == null) {
            synchronized (DeleteRoom.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new zzpg<>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        default: {
          throw null;
        }
      }
    }



    public static final int ROOM_ID_FIELD_NUMBER = 2;
    private String roomId_ = "";
    /**
     * <pre>
     * The id of the room to be deleted.
     * </pre>
     *
     * <code>string room_id = 2;</code>
     * @return The roomId.
     */
    @NonNull
    public String getRoomId() {
      return roomId_;
    }

    /**
     * <pre>
     * The id of the room to be deleted.
     * </pre>
     *
     * <code>string room_id = 2;</code>
     * @param value The roomId to set.
     */
    private void setRoomId(
        String value) {
      value.getClass();
      roomId_ = value;
    }

    final void setRoomIdValue(String value) {
      setRoomId(value);
    }

    @NonNull
    public static DeleteRoom parseFrom(
            @NonNull byte[] data) throws zzqc {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    @NonNull
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    private static final DeleteRoom DEFAULT_INSTANCE;
    static {
      DeleteRoom defaultInstance = new DeleteRoom();
      DEFAULT_INSTANCE = defaultInstance;
      zzpn.registerDefaultInstance(
        DeleteRoom.class, defaultInstance);
    }

    private static volatile zzrf<DeleteRoom> PARSER;
  }
  public interface DeleteRoomOrBuilder extends
      zzqy {
  }
  /**
   * <pre>
   * The result of the `DeleteRoom` command.
   * </pre>
   */
  public static final class DeleteRoomResponse extends
      zzpn<
          DeleteRoomResponse, DeleteRoomResponse.Builder>
                  implements DeleteRoomResponseOrBuilder {
    private DeleteRoomResponse() {
    }
    public static final class Builder extends
        zzpf<
                DeleteRoomResponse, Builder>
                    implements DeleteRoomResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new DeleteRoomResponse();
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          String info =
              "\u0004\u0000";
          return newMessageInfo(
              DEFAULT_INSTANCE,
              info,
              null);
        }
        case GET_PARSER: {
          zzrf<DeleteRoomResponse> parser = PARSER;
          if (parser == null) {
            synchronized (DeleteRoomResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new zzpg<>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        default: {
          throw null;
        }
      }
    }


    private static final DeleteRoomResponse DEFAULT_INSTANCE;
    static {
      DeleteRoomResponse defaultInstance = new DeleteRoomResponse();
      DEFAULT_INSTANCE = defaultInstance;
      zzpn.registerDefaultInstance(
        DeleteRoomResponse.class, defaultInstance);
    }

    private static volatile zzrf<DeleteRoomResponse> PARSER;
  }
  public interface DeleteRoomResponseOrBuilder extends
      zzqy {
  }
  public static final int ROOM_MANAGEMENT_TRAIT_FIELD_NUMBER = 11;
  private static final RoomManagementTrait DEFAULT_INSTANCE;
  static {
    RoomManagementTrait defaultInstance = new RoomManagementTrait();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      RoomManagementTrait.class, defaultInstance);
  }

  // Declared after DEFAULT_INSTANCE so the extension sees the initialized default instance.
  @NonNull
  public static final zzpl<
      com.google.home.platform.traits.Trait,
      RoomManagementTrait> roomManagementTrait = newSingularGeneratedExtension(
          Trait.getDefaultInstance(),
          getDefaultInstance(),
          getDefaultInstance(),
          null,
          11,
          zzsl.MESSAGE,
              com.google.home.platform.traits.RoomManagementTrait.class);

  @NonNull
  public static RoomManagementTrait getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile zzrf<RoomManagementTrait> PARSER;
}
