package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzmf;
import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzqc;
import com.google.android.gms.internal.home.zzqy;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

import java.util.Collections;
import java.util.List;

/**
 * Device management trait for moving devices between rooms.
 */
public final class DeviceManagementTrait
    extends zzpn<DeviceManagementTrait, DeviceManagementTrait.Builder>
    implements DeviceManagementTraitOrBuilder {
  private DeviceManagementTrait() {}

  /**
   * MoveDevicesToRoom command
   */
  public static final class MoveDevicesToRoom
      extends zzpn<MoveDevicesToRoom, MoveDevicesToRoom.Builder>
      implements MoveDevicesToRoomOrBuilder {
    private MoveDevicesToRoom() {
      roomId_ = "";
      deviceIds_ = zzpn.emptyProtobufList();
    }

    public static final int ROOM_ID_FIELD_NUMBER = 2;
    private String roomId_;

    /**
     *
     *
     * <pre>
     * The room where the devices are to be assigned
     * </pre>
     *
     * <code>string room_id = 2;</code>
     *
     * @return The roomId.
     */
    @NonNull
    public String getRoomId() {
      return roomId_;
    }

    /**
     *
     *
     * <pre>
     * The room where the devices are to be assigned
     * </pre>
     *
     * <code>string room_id = 2;</code>
     *
     * @param value The roomId to set.
     */
    private void setRoomId(@NonNull String value) {
      value.getClass();

      roomId_ = value;
    }

    public static final int DEVICE_IDS_FIELD_NUMBER = 4;
    private zzpz<String> deviceIds_;

    /**
     * <code>repeated string device_ids = 4;</code>
     *
     * @return A list containing the deviceIds.
     */
    @NonNull
    public List<String> getDeviceIdsList() {
      return deviceIds_;
    }

    @NonNull
    private void ensureDeviceIdsIsMutable() {
      final zzpz<String> tmp = deviceIds_;
      if (!tmp.zza()) {
        deviceIds_ = zzpn.mutableCopy(tmp);
      }
    }

    /**
     * <code>repeated string device_ids = 4;</code>
     *
     * @param values The deviceIds to add.
     */
    private void addAllDeviceIds(@NonNull Iterable<String> values) {
      ensureDeviceIdsIsMutable();
      zzmf.addAll(values, deviceIds_);
    }

    @NonNull
    public static MoveDevicesToRoom parseFrom(@NonNull byte[] data)
        throws zzqc {
      return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }

    @NonNull
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * MoveDevicesToRoom command
     */
    public static final class Builder
        extends zzpf<MoveDevicesToRoom, Builder>
        implements MoveDevicesToRoomOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /** Reads the field from the message being built. */
      @NonNull
      public String getRoomId() {
        return instance.getRoomId();
      }

      /**
       *
       *
       * <pre>
       * The room where the devices are to be assigned
       * </pre>
       *
       * <code>string room_id = 2;</code>
       *
       * @param value The roomId to set.
       * @return This builder for chaining.
       */
      @NonNull
      public Builder setRoomId(@NonNull String value) {
        copyOnWrite();
        instance.setRoomIdInternal(value);
        return this;
      }

      /**
       * <code>repeated string device_ids = 4;</code>
       *
       * @return A list containing the deviceIds.
       */
      @NonNull
      public List<String> getDeviceIdsList() {
        return Collections.unmodifiableList(
            instance.getDeviceIdsList());
      }

      /**
       * <code>repeated string device_ids = 4;</code>
       *
       * @param values The deviceIds to add.
       * @return This builder for chaining.
       */
      @NonNull
      public Builder addAllDeviceIds(@NonNull Iterable<String> values) {
        copyOnWrite();
        instance.addAllDeviceIdsInternal(values);
        return this;
      }
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        @NonNull zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MoveDevicesToRoom();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "roomId_",
            "deviceIds_",
          };
          String info =
              "\u0004\u0002\u0000\u0000\u0002\u0004\u0002\u0000\u0001\u0000\u0002\u0208\u0004\u021a";
          return zzpn.newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<MoveDevicesToRoom> tmpParser = PARSER;
          if (tmpParser == null) {
            synchronized (MoveDevicesToRoom.class) {
              tmpParser = PARSER;
              if (tmpParser == null) {
                tmpParser = new zzpg<>(DEFAULT_INSTANCE);

                PARSER = tmpParser;
              }
            }
          }
          return tmpParser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        default:
          break;
      }
      throw null;
    }

    private static final MoveDevicesToRoom DEFAULT_INSTANCE;
    static {
      MoveDevicesToRoom defaultInstance = new MoveDevicesToRoom();
      DEFAULT_INSTANCE = defaultInstance;
      zzpn.registerDefaultInstance(
        MoveDevicesToRoom.class, defaultInstance);
    }

    private static volatile zzrf<MoveDevicesToRoom> PARSER;

    @SuppressWarnings({"unused"})
    final void setRoomIdInternal(@NonNull final String value) {
      setRoomId(value);
    }

    final void addAllDeviceIdsInternal(@NonNull final Iterable values) {
      addAllDeviceIds(values);
    }
  }

  public interface MoveDevicesToRoomOrBuilder extends zzqy {}

  /**
   * MoveDevicesToRoom response
   */
  public static final class MoveDevicesToRoomResponse
      extends zzpn<MoveDevicesToRoomResponse, MoveDevicesToRoomResponse.Builder>
      implements MoveDevicesToRoomResponseOrBuilder {
    private MoveDevicesToRoomResponse() {
      removedAssignments_ = zzpn.emptyProtobufList();
    }

    public static final class DeviceInRoom
        extends zzpn<DeviceInRoom, DeviceInRoom.Builder>
        implements DeviceInRoomOrBuilder {
      private DeviceInRoom() {
        roomId_ = "";

        deviceId_ = "";
      }

      public static final int ROOM_ID_FIELD_NUMBER = 2;
      private String roomId_;

      /**
       * <code>string room_id = 2;</code>
       *
       * @return The roomId.
       */
      @NonNull
      public String getRoomId() {
        return roomId_;
      }

      /**
       * <code>string room_id = 2;</code>
       *
       * @param value The roomId to set.
       */
      private void setRoomId(@NonNull String value) {
        value.getClass();

        roomId_ = value;
      }

      public static final int DEVICE_ID_FIELD_NUMBER = 3;
      private String deviceId_;

      /**
       * <code>string device_id = 3;</code>
       *
       * @return The deviceId.
       */
      @NonNull
      public String getDeviceId() {
        return deviceId_;
      }

      /**
       * <code>string device_id = 3;</code>
       *
       * @param value The deviceId to set.
       */
      private void setDeviceId(@NonNull String value) {
        value.getClass();

        deviceId_ = value;
      }

      @NonNull
      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }

      public static final class Builder
          extends zzpf<DeviceInRoom, Builder>
          implements DeviceInRoomOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }

        /** Reads the field from the message being built. */
        @NonNull
        public String getRoomId() {
          return instance.getRoomId();
        }

        /**
         * <code>string room_id = 2;</code>
         *
         * @param value The roomId to set.
         * @return This builder for chaining.
         */
        @NonNull
        public Builder setRoomId(@NonNull String value) {
          copyOnWrite();
          instance.setRoomIdInternal(value);
          return this;
        }

        /** Reads the field from the message being built. */
        @NonNull
        public String getDeviceId() {
          return instance.getDeviceId();
        }

        /**
         * <code>string device_id = 3;</code>
         *
         * @param value The deviceId to set.
         * @return This builder for chaining.
         */
        @NonNull
        public Builder setDeviceId(@NonNull String value) {
          copyOnWrite();
          instance.setDeviceIdInternal(value);
          return this;
        }
      }

      @NonNull
      @Override
      @SuppressWarnings("unchecked")
      protected final Object dynamicMethod(
          @NonNull zzpm method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new DeviceInRoom();
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "roomId_",
              "deviceId_",
            };
            String info =
                "\u0004\u0002\u0000\u0000\u0002\u0003\u0002\u0000\u0000\u0000\u0002\u0208\u0003\u0208";
            return zzpn.newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            zzrf<DeviceInRoom> tmpParser = PARSER;
            if (tmpParser == null) {
              synchronized (DeviceInRoom.class) {
                tmpParser = PARSER;
                if (tmpParser == null) {
                  tmpParser = new zzpg<>(DEFAULT_INSTANCE);

                  PARSER = tmpParser;
                }
              }
            }
            return tmpParser;
          }
          case GET_MEMOIZED_IS_INITIALIZED: {
            return (byte) 1;
          }
          default:
            break;
        }
        throw null;
      }

      private static final DeviceInRoom DEFAULT_INSTANCE;
      static {
        DeviceInRoom defaultInstance = new DeviceInRoom();
        DEFAULT_INSTANCE = defaultInstance;
        zzpn.registerDefaultInstance(
          DeviceInRoom.class, defaultInstance);
      }

      private static volatile zzrf<DeviceInRoom> PARSER;

      @SuppressWarnings({"unused"})
      final void setRoomIdInternal(@NonNull final String value) {
        setRoomId(value);
      }

      @SuppressWarnings({"unused"})
      final void setDeviceIdInternal(@NonNull final String value) {
        setDeviceId(value);
      }
    }

    public interface DeviceInRoomOrBuilder extends zzqy {}

    public static final int REMOVED_ASSIGNMENTS_FIELD_NUMBER = 1;
    private zzpz<DeviceInRoom> removedAssignments_;

    @NonNull
    public List<DeviceInRoom> getRemovedAssignmentsList() {
      return removedAssignments_;
    }

    @NonNull
    private void ensureRemovedAssignmentsIsMutable() {
      final zzpz<DeviceInRoom> tmp = removedAssignments_;
      if (!tmp.zza()) {
        removedAssignments_ = zzpn.mutableCopy(tmp);
      }
    }

    private void addAllRemovedAssignments(@NonNull Iterable<? extends DeviceInRoom> values) {
      ensureRemovedAssignmentsIsMutable();
      zzmf.addAll(values, removedAssignments_);
    }

    @NonNull
    public static MoveDevicesToRoomResponse parseFrom(@NonNull byte[] data)
        throws zzqc {
      return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }

    @NonNull
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * MoveDevicesToRoom response
     */
    public static final class Builder
        extends zzpf<MoveDevicesToRoomResponse, Builder>
        implements MoveDevicesToRoomResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @NonNull
      public List<DeviceInRoom> getRemovedAssignmentsList() {
        return Collections.unmodifiableList(
            instance.getRemovedAssignmentsList());
      }

      @NonNull
      public Builder addAllRemovedAssignments(
          @NonNull Iterable<? extends DeviceInRoom> values) {
        copyOnWrite();
        instance.addAllRemovedAssignmentsInternal(values);
        return this;
      }
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        @NonNull zzpm method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MoveDevicesToRoomResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "removedAssignments_",
            DeviceInRoom.class,
          };
          String info =
              "\u0004\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return zzpn.newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          zzrf<MoveDevicesToRoomResponse> tmpParser = PARSER;
          if (tmpParser == null) {
            synchronized (MoveDevicesToRoomResponse.class) {
              tmpParser = PARSER;
              if (tmpParser == null) {
                tmpParser = new zzpg<>(DEFAULT_INSTANCE);

                PARSER = tmpParser;
              }
            }
          }
          return tmpParser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        default:
          break;
      }
      throw null;
    }

    private static final MoveDevicesToRoomResponse DEFAULT_INSTANCE;
    static {
      MoveDevicesToRoomResponse defaultInstance = new MoveDevicesToRoomResponse();
      DEFAULT_INSTANCE = defaultInstance;
      zzpn.registerDefaultInstance(
        MoveDevicesToRoomResponse.class, defaultInstance);
    }

    private static volatile zzrf<MoveDevicesToRoomResponse> PARSER;

    final void addAllRemovedAssignmentsInternal(
        @NonNull final Iterable values) {
      addAllRemovedAssignments(values);
    }
  }

  public interface MoveDevicesToRoomResponseOrBuilder extends zzqy {}

  public static final class Builder
      extends zzpf<DeviceManagementTrait, Builder>
      implements DeviceManagementTraitOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      @NonNull zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
    case NEW_MUTABLE_INSTANCE: {
      return new DeviceManagementTrait();
    }
    case NEW_BUILDER: {
      return new Builder();
    }
    case BUILD_MESSAGE_INFO: {
      Object[] objects = null;
      String info =
          "\u0004\u0000";
      return zzpn.newMessageInfo(
        DEFAULT_INSTANCE, info, objects);
    }
    case GET_DEFAULT_INSTANCE: {
      return DEFAULT_INSTANCE;
    }
    case GET_PARSER: {
      zzrf<DeviceManagementTrait> tmpParser = PARSER;
      if (tmpParser == null) {
        synchronized (DeviceManagementTrait.class) {
          tmpParser = PARSER;
          if (tmpParser == null) {
            tmpParser = new zzpg<>(DEFAULT_INSTANCE);

            PARSER = tmpParser;
          }
        }
      }
      return tmpParser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    default:
      break;
    }
    throw null;
  }

  private static final DeviceManagementTrait DEFAULT_INSTANCE;
  static {
    DeviceManagementTrait defaultInstance = new DeviceManagementTrait();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      DeviceManagementTrait.class, defaultInstance);
  }

  @NonNull
  public static DeviceManagementTrait getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile zzrf<DeviceManagementTrait> PARSER;

  public static final int DEVICE_MANAGEMENT_TRAIT_FIELD_NUMBER = 10;

  /** DeviceManagementTrait extension */
  public static final zzpl<
          Trait,
          DeviceManagementTrait>
      deviceManagementTrait =
          zzpn.newSingularGeneratedExtension(
          Trait.getDefaultInstance(),
          DeviceManagementTrait.getDefaultInstance(),
          DeviceManagementTrait.getDefaultInstance(),
          null,
          10,
          zzsl.MESSAGE,
          DeviceManagementTrait.class);
}
