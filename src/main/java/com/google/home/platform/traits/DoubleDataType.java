package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzps;

/**
 * Possible types for a double (floating point) value.
 */
public enum DoubleDataType
    implements com.google.android.gms.internal.home.zzpr {
  /**
   * Zero is the default, so an unset field reads as unspecified.
   */
  @androidx.annotation.NonNull DOUBLE_DATA_TYPE_UNSPECIFIED(0),
  /**
   * 32-bit (single-precision).
   */
  @androidx.annotation.NonNull DOUBLE_DATA_TYPE_32(1),
  /**
   * 64-bit (double-precision).
   */
  @androidx.annotation.NonNull DOUBLE_DATA_TYPE_64(2),
  /**
   * Stands for a wire number none of the listed constants match; it has no number of its own.
   */
  @androidx.annotation.NonNull UNRECOGNIZED(-1),
  ;

  public static final int DOUBLE_DATA_TYPE_UNSPECIFIED_VALUE = 0;
  public static final int DOUBLE_DATA_TYPE_32_VALUE = 1;
  public static final int DOUBLE_DATA_TYPE_64_VALUE = 2;


  @Override
  public final int getNumber() {
    // UNRECOGNIZED carries -1 only as a placeholder, so asking for its number is refused.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return number;
  }

  @Override
  @NonNull
  public final String toString() {
    // Prints the wire number rather than the name; UNRECOGNIZED has no number, so it prints its name.
    if (this == UNRECOGNIZED) {
      return name();
    }
    return Integer.toString(getNumber());
  }

  /**
   * @param value The number of the enum to look for.
   * @return The enum associated with the given number, or null if there is none.
   */
  @androidx.annotation.NonNull
  public static DoubleDataType forNumber(int value) {
    switch (value) {
      case 0: return DOUBLE_DATA_TYPE_UNSPECIFIED;
      case 1: return DOUBLE_DATA_TYPE_32;
      case 2: return DOUBLE_DATA_TYPE_64;
      // Unknown numbers, including -1, map to null rather than UNRECOGNIZED.
      default: return null;
    }
  }

  public static zzps<DoubleDataType>
      internalGetValueMap() {
    return valueMap;
  }
  private static final zzps<
      DoubleDataType> valueMap =
          new zzps<
              DoubleDataType>() {
            @Override
            public DoubleDataType findValueByNumber(int number) {
              return DoubleDataType.forNumber(number);
            }
          };

  public static com.google.android.gms.internal.home.zzpt internalGetVerifier() {
      return DoubleDataTypeVerifier.INSTANCE;
  }

  private static final class DoubleDataTypeVerifier implements com.google.android.gms.internal.home.zzpt {
      static final com.google.android.gms.internal.home.zzpt INSTANCE = new DoubleDataTypeVerifier();

      @Override
      public boolean isInRange(int number) {
          // Accepts exactly 0, 1 and 2; -1 is out of range.
          return DoubleDataType.forNumber(number) != null;
      }
  };

  private final int number;

  private DoubleDataType(int value) {
    number = value;
  }
}
