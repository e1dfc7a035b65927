package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpn;

public final class DeviceManagementTraitCommandResponse
    extends zzpn<
        DeviceManagementTraitCommandResponse,
        DeviceManagementTraitCommandResponse.Builder>
    implements DeviceManagementTraitCommandResponseOrBuilder {
  private DeviceManagementTraitCommandResponse() {}

  public enum ResponseCase {
    @androidx.annotation.NonNull MOVE_DEVICES_TO_ROOM_RESPONSE(1),
    @androidx.annotation.NonNull RESPONSE_NOT_SET(0);
    private final int number;

    ResponseCase(int number) {
      this.number = number;
    }
    /** @return The number of this enum constant. */
    public int getNumber() {
      return number;
    }
    /** @return The enum constant with the specified number, or null if there is none. */
    @androidx.annotation.NonNull
    public static ResponseCase forNumber(int value) {
      switch (value) {
        case 1: return MOVE_DEVICES_TO_ROOM_RESPONSE;
        case 0: return RESPONSE_NOT_SET;
        default: return null;
      }
    }
  }

  private int responseCase_ = 0;
  private Object response_;

  public static final int MOVE_DEVICES_TO_ROOM_RESPONSE_FIELD_NUMBER = 1;

  public static final int DEVICE_MANAGEMENT_TRAIT_COMMAND_RESPONSE_FIELD_NUMBER = 10;
  public static final
      com.google.android.gms.internal.home.zzpl<
          CommandResponse,
          DeviceManagementTraitCommandResponse> deviceManagementTraitCommandResponse;

  // Answers the message runtime's requests; any other request throws.
  @Override protected final Object dynamicMethod(
      com.google.android.gms.internal.home.zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
      case BUILD_MESSAGE_INFO:
        {
          Object[] objects = new Object[] {
            "response_",
            "responseCase_",
            DeviceManagementTrait.MoveDevicesToRoomResponse.class,
          };
          String info =
              "\u0004\u0001\u0001\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001<\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
      case NEW_MUTABLE_INSTANCE: return new DeviceManagementTraitCommandResponse();
      case NEW_BUILDER: return new Builder();
      case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
      case GET_PARSER: {
        com.google.android.gms.internal.home.zzrf<DeviceManagementTraitCommandResponse> parser = PARSER;
        if (parser == null) {
          synchronized (DeviceManagementTraitCommandResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new zzpg(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    throw null;
  }


  private static final DeviceManagementTraitCommandResponse DEFAULT_INSTANCE;
  static {
    DeviceManagementTraitCommandResponse defaultInstance = new DeviceManagementTraitCommandResponse();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      DeviceManagementTraitCommandResponse.class, defaultInstance);
    deviceManagementTraitCommandResponse =
        zzpn.newSingularGeneratedExtension(
            CommandResponse.getDefaultInstance(),
            DeviceManagementTraitCommandResponse.getDefaultInstance(),
            DeviceManagementTraitCommandResponse.getDefaultInstance(),
            null,
            10,
            com.google.android.gms.internal.home.zzsl.MESSAGE,
            DeviceManagementTraitCommandResponse.class);
  }

  @androidx.annotation.NonNull
  public static DeviceManagementTraitCommandResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.android.gms.internal.home.zzrf<DeviceManagementTraitCommandResponse> PARSER;

  public static final class Builder extends
      com.google.android.gms.internal.home.zzpf<
        DeviceManagementTraitCommandResponse, Builder>
      implements DeviceManagementTraitCommandResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
}
