package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

public final class DeviceManagementTraitCommand
    extends zzpn<DeviceManagementTraitCommand, DeviceManagementTraitCommand.Builder>
    implements DeviceManagementTraitCommandOrBuilder {
  private DeviceManagementTraitCommand() {}

  private int commandCase_ = 0;
  private Object command_;

  public enum CommandCase {
    @NonNull MOVE_DEVICES_TO_ROOM_COMMAND(1),
    @NonNull COMMAND_NOT_SET(0);
    private final int value;

    private CommandCase(final int value) {
      this.value = value;
    }

    public int getNumber() {
      return value;
    }

    @NonNull
    public static CommandCase forNumber(final int value) {
      switch (value) {
        case 1: return MOVE_DEVICES_TO_ROOM_COMMAND;
        case 0: return COMMAND_NOT_SET;
        default: return null;
      }
    }
  };

  public static final int MOVE_DEVICES_TO_ROOM_COMMAND_FIELD_NUMBER = 1;

  @NonNull
  public static DeviceManagementTraitCommand getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final int DEVICE_MANAGEMENT_TRAIT_COMMAND_FIELD_NUMBER = 10;

  /** DeviceManagementTraitCommand extension */
  public static final zzpl<
          Command,
          DeviceManagementTraitCommand>
      deviceManagementTraitCommand;

  public static final class Builder
      extends zzpf<DeviceManagementTraitCommand, Builder>
      implements DeviceManagementTraitCommandOrBuilder {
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
      return new DeviceManagementTraitCommand();
    }
    case NEW_BUILDER: {
      return new Builder();
    }
    case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
            "command_",
            "commandCase_",
            DeviceManagementTrait.MoveDevicesToRoom.class,
          };
        String info =
            "\u0004\u0001\u0001\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001<\u0000";
          return zzpn.newMessageInfo(DEFAULT_INSTANCE, info, objects);
    }
    case GET_DEFAULT_INSTANCE: {
      return DEFAULT_INSTANCE;
    }
    case GET_PARSER: {
      zzrf<DeviceManagementTraitCommand> tmpParser = PARSER;
      if (tmpParser == null) {
        synchronized (DeviceManagementTraitCommand.class) {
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

  private static final DeviceManagementTraitCommand DEFAULT_INSTANCE;
  static {
    DeviceManagementTraitCommand defaultInstance = new DeviceManagementTraitCommand();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      DeviceManagementTraitCommand.class, defaultInstance);
    // The extension needs the default instance, so it is created after it.
    deviceManagementTraitCommand =
        zzpn.newSingularGeneratedExtension(
        Command.getDefaultInstance(),
        DeviceManagementTraitCommand.getDefaultInstance(),
        DeviceManagementTraitCommand.getDefaultInstance(),
        null,
        10,
        zzsl.MESSAGE,
        DeviceManagementTraitCommand.class);
  }

  private static volatile zzrf<DeviceManagementTraitCommand> PARSER;
}
