package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzps;
import com.google.android.gms.internal.home.zzpt;
import com.google.android.gms.internal.home.zzrf;

public final class MissingPresenceSensingSetup
    extends zzpn<MissingPresenceSensingSetup, MissingPresenceSensingSetup.Builder>
    implements MissingPresenceSensingSetupOrBuilder {
  private MissingPresenceSensingSetup() {}

  public static final class Builder
      extends zzpf<MissingPresenceSensingSetup, MissingPresenceSensingSetup.Builder>
      implements MissingPresenceSensingSetupOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  public enum SetupType
      implements zzpr {
    /** UNSPECIFIED = 0; */
    @NonNull UNSPECIFIED(0),
    /** STRUCTURE_PRESENCE = 1; */
    @NonNull STRUCTURE_PRESENCE(1),
    /** USER_PRESENCE = 2; */
    @NonNull USER_PRESENCE(2),
    @NonNull UNRECOGNIZED(-1)
    ;

    /** UNSPECIFIED = 0; */
    public static final int UNSPECIFIED_VALUE = 0;
    /** STRUCTURE_PRESENCE = 1; */
    public static final int STRUCTURE_PRESENCE_VALUE = 1;
    /** USER_PRESENCE = 2; */
    public static final int USER_PRESENCE_VALUE = 2;

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     */
    @NonNull
    public static SetupType forNumber(int value) {
      switch (value) {
        case 0: return UNSPECIFIED;
        case 1: return STRUCTURE_PRESENCE;
        case 2: return USER_PRESENCE;
        default: return null;
      }
    }

    public static zzps<SetupType> internalGetValueMap() {
      return valueMap;
    }

    private static final zzps<
        SetupType> valueMap = new zzps<
            SetupType>() {
      @Override
      public SetupType findValueByNumber(int number) {
        return SetupType.forNumber(number);
      }
    };

    public static zzpt internalGetVerifier() {
      return SetupTypeVerifier.INSTANCE;
    }



    private static final class SetupTypeVerifier implements
         zzpt {
            static final zzpt INSTANCE = new SetupTypeVerifier();
            @Override
            public boolean isInRange(int number) {
              return SetupType.forNumber(number) != null;
            }
    };

    private final int value;

    private SetupType(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    @Override
    @NonNull
    public final String toString() {
      if (this == UNRECOGNIZED) {
        return name();
      }
      return Integer.toString(getNumber());
    }

  }

  public static final int TYPE_FIELD_NUMBER = 1;
  private int type_;

  /**
   * @return The type.
   */
  @NonNull
  public SetupType getType() {
    SetupType result = SetupType.forNumber(type_);
    return result == null ? SetupType.UNRECOGNIZED : result;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      zzpm method,
      Object arg0,
      Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        {
          return new MissingPresenceSensingSetup();
        }
      case NEW_BUILDER:
        {
          return new Builder();
        }
      case GET_MEMOIZED_IS_INITIALIZED:
        {
          return (byte) 1;
        }
      case BUILD_MESSAGE_INFO:
        {
          String info =
              "\u0004\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
          Object[] objects = new Object[] {
            "type_",
          };
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
      case GET_DEFAULT_INSTANCE:
        {
          return DEFAULT_INSTANCE;
        }
      case GET_PARSER:
        {
          zzrf<MissingPresenceSensingSetup> localParser = PARSER;
          if (localParser == null) {
            synchronized(MissingPresenceSensingSetup.class) {
              localParser = PARSER;
              if (localParser == null) {
                localParser =
                    new zzpg<MissingPresenceSensingSetup>(DEFAULT_INSTANCE);
                PARSER = localParser;
              }
            }
          }
          return localParser;
      }
    }
    throw new NullPointerException();
  }


  private static final MissingPresenceSensingSetup DEFAULT_INSTANCE;
  static {
  MissingPresenceSensingSetup defaultInstance =
      new MissingPresenceSensingSetup();
  DEFAULT_INSTANCE = defaultInstance;
  registerDefaultInstance(MissingPresenceSensingSetup.class, defaultInstance);
  }

  @SuppressWarnings("SameNameButDifferent")
  private static volatile zzrf<MissingPresenceSensingSetup> PARSER;

  /**
   * @return The default instance of {@link MissingPresenceSensingSetup}.
   */
  @NonNull
  public static MissingPresenceSensingSetup getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

}
