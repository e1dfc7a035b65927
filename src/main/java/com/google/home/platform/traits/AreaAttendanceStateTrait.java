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
public final class AreaAttendanceStateTrait extends
    zzpn<
        AreaAttendanceStateTrait, AreaAttendanceStateTrait.Builder> implements
    AreaAttendanceStateTraitOrBuilder {
  private AreaAttendanceStateTrait() {
  }
  /**
   * <pre>
   * The different attendance states of an area within a household.
   * </pre>
   */
  public enum AttendanceState
      implements zzpr {
    /**
     * <pre>
     * Default value.
     * </pre>
     * 
     * <code>ATTENDANCE_STATE_UNSPECIFIED = 0;</code>
     */
    @NonNull
    ATTENDANCE_STATE_UNSPECIFIED(0), /**
     * <pre>
     * Unable to determine attendance state.
     * </pre>
     * 
     * <code>ATTENDANCE_STATE_UNKNOWN = 1;</code>
     */
    @NonNull
    ATTENDANCE_STATE_UNKNOWN(1), /**
     * <pre>
     * All household members are not in an area.
     * </pre>
     * 
     * <code>ATTENDANCE_STATE_NO_HOUSEHOLD_MEMBERS = 2;</code>
     */
    @NonNull
    ATTENDANCE_STATE_NO_HOUSEHOLD_MEMBERS(2), /**
     * <pre>
     * Some household members are in an area.
     * </pre>
     * 
     * <code>ATTENDANCE_STATE_SOME_HOUSEHOLD_MEMBERS = 3;</code>
     */
    @NonNull
    ATTENDANCE_STATE_SOME_HOUSEHOLD_MEMBERS(3), /**
     * <pre>
     * All household members are in an area.
     * </pre>
     * 
     * <code>ATTENDANCE_STATE_ALL_HOUSEHOLD_MEMBERS = 4;</code>
     */
    @NonNull
    ATTENDANCE_STATE_ALL_HOUSEHOLD_MEMBERS(4), /**
     * <code>UNRECOGNIZED = -1;</code>
     */
    @NonNull
    UNRECOGNIZED(-1);

    /**
     * <pre>
     * Default value.
     * </pre>
     * 
     * <code>ATTENDANCE_STATE_UNSPECIFIED = 0;</code>
     */
    public static final int ATTENDANCE_STATE_UNSPECIFIED_VALUE = 0;
    /**
     * <pre>
     * Unable to determine attendance state.
     * </pre>
     * 
     * <code>ATTENDANCE_STATE_UNKNOWN = 1;</code>
     */
    public static final int ATTENDANCE_STATE_UNKNOWN_VALUE = 1;
    /**
     * <pre>
     * All household members are not in an area.
     * </pre>
     * 
     * <code>ATTENDANCE_STATE_NO_HOUSEHOLD_MEMBERS = 2;</code>
     */
    public static final int ATTENDANCE_STATE_NO_HOUSEHOLD_MEMBERS_VALUE = 2;
    /**
     * <pre>
     * Some household members are in an area.
     * </pre>
     * 
     * <code>ATTENDANCE_STATE_SOME_HOUSEHOLD_MEMBERS = 3;</code>
     */
    public static final int ATTENDANCE_STATE_SOME_HOUSEHOLD_MEMBERS_VALUE = 3;
    /**
     * <pre>
     * All household members are in an area.
     * </pre>
     * 
     * <code>ATTENDANCE_STATE_ALL_HOUSEHOLD_MEMBERS = 4;</code>
     */
    public static final int ATTENDANCE_STATE_ALL_HOUSEHOLD_MEMBERS_VALUE = 4;


    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    @NonNull
    public static AttendanceState forNumber(int value) {
      switch (value) {
        case 0: return ATTENDANCE_STATE_UNSPECIFIED;
        case 1: return ATTENDANCE_STATE_UNKNOWN;
        case 2: return ATTENDANCE_STATE_NO_HOUSEHOLD_MEMBERS;
        case 3: return ATTENDANCE_STATE_SOME_HOUSEHOLD_MEMBERS;
        case 4: return ATTENDANCE_STATE_ALL_HOUSEHOLD_MEMBERS;
        default: return null;
      }
    }

    public static zzps<AttendanceState>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final zzps<
        AttendanceState> internalValueMap =
          new zzps<AttendanceState>() {
            @Override
            public AttendanceState findValueByNumber(int number) {
              return AttendanceState.forNumber(number);
            }
          };

    public static zzpt internalGetVerifier() {
      return AttendanceStateVerifier.INSTANCE;
    }

    @Override
    @NonNull
    public final String toString() {
      if (this == UNRECOGNIZED) {
        return name();
      }
      return Integer.toString(getNumber());
    }

    private static final class AttendanceStateVerifier implements
         zzpt {
      static final zzpt
          INSTANCE = new AttendanceStateVerifier();
      @Override
      public boolean isInRange(int number) {
        return AttendanceState.forNumber(number) != null;
      }
    };

    private final int value;

    private AttendanceState(int value) {
      this.value = value;
    }

  }

  public static final int TRAIT_EXT_FIELD_NUMBER = 4;
  public static final zzpl<
        com.google.home.platform.traits.Trait,
        com.google.home.platform.traits.AreaAttendanceStateTrait> traitExt;

  public static final int ATTENDANCE_STATE_FIELD_NUMBER = 1;
  private int attendanceState_;
  /**
   * <pre>
   * The attendance state of the area.
   * </pre>
   */
  @SuppressWarnings("ReturnValueIgnored")
  @NonNull
public com.google.home.platform.traits.AreaAttendanceStateTrait.AttendanceState getAttendanceState() {
    com.google.home.platform.traits.AreaAttendanceStateTrait.AttendanceState result = com.google.home.platform.traits.AreaAttendanceStateTrait.AttendanceState.forNumber(attendanceState_);
    return result == null ? com.google.home.platform.traits.AreaAttendanceStateTrait.AttendanceState.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * The attendance state of the area.
   * </pre>
   */
  private void setAttendanceState(com.google.home.platform.traits.AreaAttendanceStateTrait.AttendanceState value) {
    attendanceState_ = value.getNumber();
  }

  @NonNull
  public static com.google.home.platform.traits.AreaAttendanceStateTrait parseFrom(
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
        return new com.google.home.platform.traits.AreaAttendanceStateTrait();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "attendanceState_",
          };
          String info =
              "\u0004\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
          return com.google.android.gms.internal.home.zzpn.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.android.gms.internal.home.zzrf<com.google.home.platform.traits.AreaAttendanceStateTrait> parser = PARSER;
        if (parser == null) {
          synchronized (com.google.home.platform.traits.AreaAttendanceStateTrait.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.android.gms.internal.home.zzpg<com.google.home.platform.traits.AreaAttendanceStateTrait>(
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
public static AreaAttendanceStateTrait getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      zzpf<
        com.google.home.platform.traits.AreaAttendanceStateTrait, Builder>
      implements
      com.google.home.platform.traits.AreaAttendanceStateTraitOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * The attendance state of the area.
     * </pre>
     */
    @NonNull
    public Builder setAttendanceState(@NonNull com.google.home.platform.traits.AreaAttendanceStateTrait.AttendanceState value) {
      copyOnWrite();
      instance.assignAttendanceState(value);
      return this;
    }

  }

  final void assignAttendanceState(AreaAttendanceStateTrait.AttendanceState value) {
    setAttendanceState(value);
  }
  
  private static final com.google.home.platform.traits.AreaAttendanceStateTrait DEFAULT_INSTANCE;
  static {
    AreaAttendanceStateTrait defaultInstance = new AreaAttendanceStateTrait();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.android.gms.internal.home.zzpn.registerDefaultInstance(
      com.google.home.platform.traits.AreaAttendanceStateTrait.class, defaultInstance);
    // Built after the default instance exists, since the extension needs it.
    traitExt =
    zzpn.newSingularGeneratedExtension(
        com.google.home.platform.traits.Trait.getDefaultInstance(),
        com.google.home.platform.traits.AreaAttendanceStateTrait.getDefaultInstance(),
        com.google.home.platform.traits.AreaAttendanceStateTrait.getDefaultInstance(),
        null,
        4,
        zzsl.MESSAGE,
        com.google.home.platform.traits.AreaAttendanceStateTrait.class);
  }

  @NonNull
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  private static volatile zzrf<AreaAttendanceStateTrait> PARSER;
}
