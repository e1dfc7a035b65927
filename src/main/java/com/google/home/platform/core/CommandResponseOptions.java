package com.google.home.platform.core;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

/** Options for describing command response functionality. */
public final class CommandResponseOptions extends
    zzpn<CommandResponseOptions, CommandResponseOptions.Builder> implements CommandResponseOptionsOrBuilder {
  private CommandResponseOptions() {
  }
  private int bitField0_;
  public static final int SUPPORTED_VERSION_FIELD_NUMBER = 1;
  private SupportedVersion supportedVersion_;
  @NonNull
  public static CommandResponseOptions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0, Object arg1) {
    // Dispatches on the ordinal of the requested operation.
    switch (method.ordinal()) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
          Object[] objects = new Object[] {
            "bitField0_",
            "supportedVersion_",
          };
          String info =
              "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000";
          return zzpn.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new CommandResponseOptions();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        zzrf<CommandResponseOptions> parser = PARSER;
        if (parser == null) {
          synchronized (CommandResponseOptions.class) {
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
      default: {
        throw null;
      }
    }
  }

  /** Options for describing command response functionality. */
  public static final class Builder extends
      zzpf<
        CommandResponseOptions, Builder> implements
      CommandResponseOptionsOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  private static final CommandResponseOptions DEFAULT_INSTANCE;
  static {
    CommandResponseOptions defaultInstance = new CommandResponseOptions();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      CommandResponseOptions.class, defaultInstance);
  }

  private static volatile zzrf<CommandResponseOptions> PARSER;

}
