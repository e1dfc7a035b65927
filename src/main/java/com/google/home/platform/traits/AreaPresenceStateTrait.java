package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzps;
import com.google.android.gms.internal.home.zzpt;
import com.google.android.gms.internal.home.zzqc;
import com.google.android.gms.internal.home.zzrf;
import com.google.android.gms.internal.home.zzsl;

/**
 * <pre>
 * Trait representing occupancy state of an area within a household.
 * </pre>
 */
public final class AreaPresenceStateTrait extends
    zzpn<
        AreaPresenceStateTrait, AreaPresenceStateTrait.Builder> implements
    AreaPresenceStateTraitOrBuilder {
  private AreaPresenceStateTrait() {
  }
  /**
   * <pre>
   * The different presence states of an area within a household.
   * </pre>
   */
  public enum PresenceState
      implements zzpr {
    /**
     * <pre>
     * Default value.
     * </pre>
     * 
     * <code>PRESENCE_STATE_UNSPECIFIED = 0;</code>
     */
    @NonNull
    PRESENCE_STATE_UNSPECIFIED(0), /**
     * <pre>
     * Someone is currently in an area.
     * </pre>
     * 
     * <code>PRESENCE_STATE_OCCUPIED = 1;</code>
     */
    @NonNull
    PRESENCE_STATE_OCCUPIED(1), /**
     * <pre>
     * No one is currently in an area.
     * </pre>
     * 
     * <code>PRESENCE_STATE_VACANT = 2;</code>
     */
    @NonNull
    PRESENCE_STATE_VACANT(2), /**
     * <code>UNRECOGNIZED = -1;</code>
     */
    @NonNull
    UNRECOGNIZED(-1);

    /**
     * <pre>
     * Default value.
     * </pre>
     * 
     * <code>PRESENCE_STATE_UNSPECIFIED = 0;</code>
     */
    public static final int PRESENCE_STATE_UNSPECIFIED_VALUE = 0;
    /**
     * <pre>
     * Someone is currently in an area.
     * </pre>
     * 
     * <code>PRESENCE_STATE_OCCUPIED = 1;</code>
     */
    public static final int PRESENCE_STATE_OCCUPIED_VALUE = 1;
    /**
     * <pre>
     * No one is currently in an area.
     * </pre>
     * 
     * <code>PRESENCE_STATE_VACANT = 2;</code>
     */
    public static final int PRESENCE_STATE_VACANT_VALUE = 2;


    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    @NonNull
    public static PresenceState forNumber(int value) {
      switch (value) {
        case 0: return PRESENCE_STATE_UNSPECIFIED;
        case 1: return PRESENCE_STATE_OCCUPIED;
        case 2: return PRESENCE_STATE_VACANT;
        default: return null;
      }
    }

    public static zzps<PresenceState>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final zzps<
        PresenceState> internalValueMap =
          new zzps<PresenceState>() {
            @Override
            public PresenceState findValueByNumber(int number) {
              return PresenceState.forNumber(number);
            }
          };

    public static zzpt internalGetVerifier() {
      return PresenceStateVerifier.INSTANCE;
    }

    @Override
    @NonNull
    public final String toString() {
      if (this == UNRECOGNIZED) {
        return name();
      }
      return Integer.toString(getNumber());
    }

    private static final class PresenceStateVerifier implements
         zzpt {
      static final zzpt
          INSTANCE = new PresenceStateVerifier();
      @Override
      public boolean isInRange(int number) {
        return PresenceState.forNumber(number) != null;
      }
    };

    private final int value;

    private PresenceState(int value) {
      this.value = value;
    }

  }

  public static final int TRAIT_EXT_FIELD_NUMBER = 3;
  public static final zzpl<
        com.google.home.platform.traits.Trait,
        com.google.home.platform.traits.AreaPresenceStateTrait> traitExt;

  public static final int PRESENCE_STATE_FIELD_NUMBER = 1;
  private int presenceState_;
  /**
   * <pre>
   * The presence state of the area.
   * </pre>
   */
  @SuppressWarnings("ReturnValueIgnored")
  @NonNull
public com.google.home.platform.traits.AreaPresenceStateTrait.PresenceState getPresenceState() {
    com.google.home.platform.traits.AreaPresenceStateTrait.PresenceState result = com.google.home.platform.traits.AreaPresenceStateTrait.PresenceState.forNumber(presenceState_);
    return result == null ? com.google.home.platform.traits.AreaPresenceStateTrait.PresenceState.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * The presence state of the area.
   * </pre>
   */
  private void setPresenceState(com.google.home.platform.traits.AreaPresenceStateTrait.PresenceState value) {
    presenceState_ = value.getNumber();
  }

  @NonNull
  public static com.google.home.platform.traits.AreaPresenceStateTrait parseFrom(
      @NonNull byte[] data)
      throws zzqc {
    return com.google.android.gms.internal.home.zzpn.parseFrom(DEFAULT_INSTANCE, data);
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.android.gms.internal.home.zzpm method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.google.home.platform.traits.AreaPresenceStateTrait();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "presenceState_",
          };
          String info =
              "\u0004\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
          return com.google.android.gms.internal.home.zzpn.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.android.gms.internal.home.zzrf<com.google.home.platform.traits.AreaPresenceStateTrait> parser = PARSER;
        if (parser == null) {
          synchronized (com.google.home.platform.traits.AreaPresenceStateTrait.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.android.gms.internal.home.zzpg<com.google.home.platform.traits.AreaPresenceStateTrait>(
                      DEFAULT_INSTANCE);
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


  @NonNull
public static AreaPresenceStateTrait getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      zzpf<
        com.google.home.platform.traits.AreaPresenceStateTrait, Builder>
      implements
      com.google.home.platform.traits.AreaPresenceStateTraitOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * The presence state of the area.
     * </pre>
     */
    @NonNull
    public Builder setPresenceState(@NonNull com.google.home.platform.traits.AreaPresenceStateTrait.PresenceState value) {
      copyOnWrite();
      instance.assignPresenceState(value);
      return this;
    }

  }

  final void assignPresenceState(AreaPresenceStateTrait.PresenceState value) {
    setPresenceState(value);
  }
  
  private static final com.google.home.platform.traits.AreaPresenceStateTrait DEFAULT_INSTANCE;
  static {
    AreaPresenceStateTrait defaultInstance = new AreaPresenceStateTrait();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.android.gms.internal.home.zzpn.registerDefaultInstance(
      com.google.home.platform.traits.AreaPresenceStateTrait.class, defaultInstance);
    // Built after the default instance exists, since the extension needs it.
    traitExt =
    zzpn.newSingularGeneratedExtension(
        com.google.home.platform.traits.Trait.getDefaultInstance(),
        com.google.home.platform.traits.AreaPresenceStateTrait.getDefaultInstance(),
        com.google.home.platform.traits.AreaPresenceStateTrait.getDefaultInstance(),
        null,
        3,
        zzsl.MESSAGE,
        com.google.home.platform.traits.AreaPresenceStateTrait.class);
  }

  @NonNull
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  private static volatile zzrf<AreaPresenceStateTrait> PARSER;
}
