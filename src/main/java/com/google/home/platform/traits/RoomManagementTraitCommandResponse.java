package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

public final class RoomManagementTraitCommandResponse
    extends zzpn<RoomManagementTraitCommandResponse, RoomManagementTraitCommandResponse.Builder>
    implements RoomManagementTraitCommandResponseOrBuilder {
  private RoomManagementTraitCommandResponse() {
  }

  public enum ResponseCase {
    
    CREATE_ROOM_RESPONSE(1),
    DELETE_ROOM_RESPONSE(2),
    RESPONSE_NOT_SET(0);

    private final int number;

    private ResponseCase(int value) {
      number = value;
    }

    

    public int getNumber() {
      return number;
    }

    
    @NonNull
    public static ResponseCase forNumber(int value) {
      switch (value) {
        case 1: return CREATE_ROOM_RESPONSE;
        case 2: return DELETE_ROOM_RESPONSE;
        case 0: return RESPONSE_NOT_SET;
        default: return null;
      }
    }
  }

  public static final int CREATE_ROOM_RESPONSE_FIELD_NUMBER = 1;
  public static final int DELETE_ROOM_RESPONSE_FIELD_NUMBER = 2;
  public static final int ROOM_MANAGEMENT_TRAIT_COMMAND_RESPONSE_FIELD_NUMBER = 11;
  public static final zzpl<CommandResponse, RoomManagementTraitCommandResponse> roomManagementTraitCommandResponse;
  private static final RoomManagementTraitCommandResponse DEFAULT_INSTANCE;
  static {
    final RoomManagementTraitCommandResponse defaultInstance =
        new RoomManagementTraitCommandResponse();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
        RoomManagementTraitCommandResponse.class, defaultInstance);
    roomManagementTraitCommandResponse = zzpn.newSingularGeneratedExtension(
        CommandResponse.getDefaultInstance(),
        getDefaultInstance(),
        getDefaultInstance(),
        null,
        com.google.home.platform.traits.RoomManagementTraitCommandResponse.ROOM_MANAGEMENT_TRAIT_COMMAND_RESPONSE_FIELD_NUMBER,
        zzsl.MESSAGE,
        com.google.home.platform.traits.RoomManagementTraitCommandResponse.class);
  }

  private Object response_;
  private int responseCase_ = 0;
  private static volatile zzrf<RoomManagementTraitCommandResponse> PARSER;

  @NonNull
  public static RoomManagementTraitCommandResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case NEW_MUTABLE_INSTANCE: {
        return new RoomManagementTraitCommandResponse();
      }
      case NEW_BUILDER: {
        return new Builder(null);
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "response_",
            "responseCase_",
            com.google.home.platform.traits.RoomManagementTrait.CreateRoomResponse.class,
            com.google.home.platform.traits.RoomManagementTrait.DeleteRoomResponse.class,
          };
          String info =
              "\u0004\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000";
          return zzpn.newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<com.google.home.platform.traits.RoomManagementTraitCommandResponse> parser = PARSER;
        if (parser == null) {
          synchronized (com.google.home.platform.traits.RoomManagementTraitCommandResponse.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new zzpg(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      default:
    }
    throw null;
  }

  public static final class Builder extends
      zzpf<
        com.google.home.platform.traits.RoomManagementTraitCommandResponse, Builder>
      implements
      com.google.home.platform.traits.RoomManagementTraitCommandResponseOrBuilder {

    // Package-private entry point used by dynamicMethod; the argument is not used.
    Builder(byte[] ignored) {
      this();
    }
    
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
