package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

public final class RoomManagementTraitCommand extends
    zzpn<
        RoomManagementTraitCommand, RoomManagementTraitCommand.Builder>
                implements RoomManagementTraitCommandOrBuilder {
  private RoomManagementTraitCommand() {
  }
  public static final class Builder extends
      zzpf<
              RoomManagementTraitCommand, Builder>
                  implements RoomManagementTraitCommandOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }

  public enum CommandCase {
      /**
       * <pre>
       * Create a new room.
       * </pre>
       */
      @NonNull CREATE_ROOM_COMMAND(1),
      /**
       * <pre>
       * Delete a room.
       * </pre>
       */
      @NonNull DELETE_ROOM_COMMAND(2),
      @NonNull COMMAND_NOT_SET(0);
    private final int number;

    private CommandCase(int value) {
      this.number = value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     */
    @NonNull
    public static CommandCase forNumber(int value) {
      switch (value) {
        case 1: return CREATE_ROOM_COMMAND;
        case 2: return DELETE_ROOM_COMMAND;
        case 0: return COMMAND_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.number;
    }
  };

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RoomManagementTraitCommand();
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        String info =
            "\u0004\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<" +
            "\u0000";
        Object[] objects =
            new Object[] {
              "command_",
              "commandCase_",
              RoomManagementTrait.CreateRoom.class,
              RoomManagementTrait.DeleteRoom.class,
          };
        return newMessageInfo(
            DEFAULT_INSTANCE,
            info,
            objects);
      }
      case GET_PARSER: {
        zzrf<RoomManagementTraitCommand> parser = PARSER;
        if (parser == null) {
          synchronized (RoomManagementTraitCommand.class) {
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


  private int commandCase_ = 0;

  public static final int CREATE_ROOM_COMMAND_FIELD_NUMBER = 1;
  public static final int DELETE_ROOM_COMMAND_FIELD_NUMBER = 2;
  public static final int ROOM_MANAGEMENT_TRAIT_COMMAND_FIELD_NUMBER = 11;
  private static final RoomManagementTraitCommand DEFAULT_INSTANCE;
  static {
    RoomManagementTraitCommand defaultInstance = new RoomManagementTraitCommand();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      RoomManagementTraitCommand.class, defaultInstance);
  }

  // Declared after DEFAULT_INSTANCE so the extension sees the initialized default instance.
  @NonNull
  public static final zzpl<
      com.google.home.platform.traits.Command,
      RoomManagementTraitCommand> roomManagementTraitCommand = newSingularGeneratedExtension(
          Command.getDefaultInstance(),
          getDefaultInstance(),
          getDefaultInstance(),
          null,
          11,
          zzsl.MESSAGE,
              com.google.home.platform.traits.RoomManagementTraitCommand.class);

  @NonNull
  public static RoomManagementTraitCommand getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private Object command_;
  private static volatile zzrf<RoomManagementTraitCommand> PARSER;
}
