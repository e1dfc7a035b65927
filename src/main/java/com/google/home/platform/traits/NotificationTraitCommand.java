package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

/**
 * Holds one command of the notification trait.
 */
public final class NotificationTraitCommand extends
    zzpn<NotificationTraitCommand, NotificationTraitCommand.Builder> implements
    NotificationTraitCommandOrBuilder {
  private NotificationTraitCommand() {
    super();
  }

  private Object command_;

  /**
   * Which command is set.
   */
  public enum CommandCase {
    @NonNull SEND_NOTIFICATIONS_COMMAND(1),
    @NonNull COMMAND_NOT_SET(0);
    private final int value;

    private CommandCase(int value) {
      this.value = value;
    }

    public int getNumber() {
      return this.value;
    }

    @NonNull
    public static CommandCase forNumber(int value) {
      switch (value) {
        case 1:
          return SEND_NOTIFICATIONS_COMMAND;
        case 0:
          return COMMAND_NOT_SET;
        default:
          return null;
      }
    }
  }

  private int commandCase_ = 0;

  public static final int SEND_NOTIFICATIONS_COMMAND_FIELD_NUMBER = 1;

  public static final int NOTIFICATION_TRAIT_COMMAND_FIELD_NUMBER = 13;

  /**
   * Extension of {@link Command} that carries this command.
   */
  public static final zzpl<Command,
      NotificationTraitCommand> notificationTraitCommand;

  // Answers the runtime's requests for instances, builders, the field layout and the parser.
  @Override
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NotificationTraitCommand();
      }
      case NEW_BUILDER: {
        return new Builder(null);
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{
            "command_",
            "commandCase_",
            NotificationTrait.SendNotificationsCommand.class,
        };
        String info =
            "\u0004\u0001\u0001\0\u0001\u0001\u0001\0\0\0\u0001<\0";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        zzrf<NotificationTraitCommand> parser = PARSER;
        if (parser == null) {
          synchronized (NotificationTraitCommand.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new zzpg(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
    }
    throw null;
  }

  private static final NotificationTraitCommand DEFAULT_INSTANCE;

  static {
    NotificationTraitCommand defaultInstance = new NotificationTraitCommand();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(NotificationTraitCommand.class, defaultInstance);
    notificationTraitCommand = newSingularGeneratedExtension(
        Command.getDefaultInstance(),
        getDefaultInstance(),
        getDefaultInstance(),
        null,
        13,
        zzsl.MESSAGE,
        NotificationTraitCommand.class);
  }

  @NonNull
  public static NotificationTraitCommand getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile zzrf<NotificationTraitCommand> PARSER;

  /**
   * Builder for {@link NotificationTraitCommand}.
   */
  public static final class Builder extends zzpf<NotificationTraitCommand, Builder> implements NotificationTraitCommandOrBuilder {
    Builder(byte[] unused) {
      this();
    }

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

}
