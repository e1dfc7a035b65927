package com.google.home.platform.core;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzrf;

/** Options for describing command functionality. */
public final class CommandOptions extends
    zzpn<CommandOptions, CommandOptions.Builder> implements CommandOptionsOrBuilder {
  private CommandOptions() {
    response_ = "";
  }
  private int bitField0_;
  public static final int SUPPORTED_VERSION_FIELD_NUMBER = 1;
  private SupportedVersion supportedVersion_;
  public static final int RESPONSE_FIELD_NUMBER = 2;
  private String response_;
  public static final int TIMED_INVOKE_FIELD_NUMBER = 3;
  private boolean timedInvoke_;
  public static final int MATURITY_CONFORMANCE_FIELD_NUMBER = 4;
  private int maturityConformance_;
  @NonNull
  public static CommandOptions getDefaultInstance() {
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
            "response_",
            "timedInvoke_",
            "maturityConformance_",
          };
          String info =
              "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1009\u0000\u0002"
              + "\u1208\u0001\u0003\u1007\u0002\u0004\f";
          return zzpn.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new CommandOptions();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        zzrf<CommandOptions> parser = PARSER;
        if (parser == null) {
          synchronized (CommandOptions.class) {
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

  /** Options for describing command functionality. */
  public static final class Builder extends
      zzpf<
        CommandOptions, Builder> implements
      CommandOptionsOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  private static final CommandOptions DEFAULT_INSTANCE;
  static {
    CommandOptions defaultInstance = new CommandOptions();
    DEFAULT_INSTANCE = defaultInstance;
    zzpn.registerDefaultInstance(
      CommandOptions.class, defaultInstance);
  }

  private static volatile zzrf<CommandOptions> PARSER;

}
