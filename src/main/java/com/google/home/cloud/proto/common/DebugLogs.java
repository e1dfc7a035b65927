package com.google.home.cloud.proto.common;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzps;
import com.google.android.gms.internal.home.zzpt;
import com.google.android.gms.internal.home.zzrf;

public final class DebugLogs {


  private DebugLogs() {
  }

  /** Enum extension that tells whether a field may be logged. */
  public static final com.google.android.gms.internal.home.zzpl<
          com.google.android.gms.internal.home.zzoj,
          DebugLogOptions.Option>
      debugLogOption =
          com.google.android.gms.internal.home.zzpn.newSingularGeneratedExtension(
              com.google.android.gms.internal.home.zzoj.zza(),
              DebugLogOptions.Option.UNKNOWN,
              null,
              DebugLogOptions.Option.internalGetValueMap(),
              255494354,
              com.google.android.gms.internal.home.zzsl.ENUM,
              DebugLogOptions.Option.class);

  public interface DebugLogOptionsOrBuilder
      extends
      com.google.android.gms.internal.home.zzqy {}

  public static final class DebugLogOptions
      extends com.google.android.gms.internal.home.zzpn<
          DebugLogOptions, DebugLogOptions.Builder>
      implements DebugLogOptionsOrBuilder {

    private DebugLogOptions() {}

    // Dispatches on the ordinal of the requested message operation.
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 3:
          {
            return new DebugLogOptions();
          }
        case 4:
          {
            return new Builder();
          }
        case 2:
          {
            Object[] objects = null;
            String info = "\u0001\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
        case 5:
          {
            return DEFAULT_INSTANCE;
          }
        case 6:
          {
            zzrf<DebugLogOptions> parser = PARSER;
            if (parser == null) {
              synchronized (DebugLogOptions.class) {
                parser = PARSER;
                if (parser == null) {
                  parser = new zzpg(DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
        case 0:
          {
            return (byte) 1;
          }
      }
      throw null;
    }

    public enum Option implements zzpr {
      @NonNull UNKNOWN(0),

      @NonNull LOG(1),

      @NonNull DO_NOT_LOG(2),
      ;

      public static final int UNKNOWN_VALUE = 0;

      public static final int LOG_VALUE = 1;

      public static final int DO_NOT_LOG_VALUE = 2;

      @Override
      public final int getNumber() {
        return value;
      }

      @NonNull
      @Override
      public final String toString() {
        return Integer.toString(getNumber());
      }

      @NonNull
      public static Option forNumber(int value) {
        switch (value) {
          case 0:
            return UNKNOWN;
          case 1:
            return LOG;
          case 2:
            return DO_NOT_LOG;
          default:
            return null;
        }
      }

      public static zzps<Option> internalGetValueMap() {
        return internalValueMap;
      }

      private static final zzps<Option> internalValueMap =
          new zzps<Option>() {
            @Override
            public Option findValueByNumber(int number) {
              return Option.forNumber(number);
            }
          };

      public static zzpt internalGetVerifier() {
        return OptionVerifier.INSTANCE;
      }

      private static final class OptionVerifier implements zzpt {
        static final zzpt INSTANCE = new OptionVerifier();

        @Override
        public boolean isInRange(int number) {
          return Option.forNumber(number) != null;
        }
      }

      private final int value;

      Option(int value) {
        this.value = value;
      }
    }

    public static final class Builder
        extends com.google.android.gms.internal.home.zzpf<
            DebugLogOptions, Builder>
        implements
        DebugLogOptionsOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }

    private static final DebugLogOptions DEFAULT_INSTANCE;

    static {
      DebugLogOptions defaultInstance = new DebugLogOptions();
      DEFAULT_INSTANCE = defaultInstance;
      zzpn.registerDefaultInstance(DebugLogOptions.class, DEFAULT_INSTANCE);
    }

    private static volatile zzrf<DebugLogOptions> PARSER;
  }
}
