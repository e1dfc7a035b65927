/*
 * Enum that maps the integer numbers 0 to 8 to integer data type constants, with UNRECOGNIZED
 * holding -1 for any other number. forNumber does the only lookup, and both the value map and the
 * range verifier delegate to it. So a number is in range exactly when forNumber returns non-null.
 * getNumber refuses UNRECOGNIZED, and toString prints the number rather than the constant name.
 */
package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzps;
import com.google.android.gms.internal.home.zzpt;

public enum IntDataType implements zzpr {
  @NonNull
  INT_DATA_TYPE_UNSPECIFIED(0),
  @NonNull
  INT_DATA_TYPE_8(1),
  @NonNull
  INT_DATA_TYPE_16(2),
  @NonNull
  INT_DATA_TYPE_24(3),
  @NonNull
  INT_DATA_TYPE_32(4),
  @NonNull
  INT_DATA_TYPE_40(5),
  @NonNull
  INT_DATA_TYPE_48(6),
  @NonNull
  INT_DATA_TYPE_56(7),
  @NonNull
  INT_DATA_TYPE_64(8),
  @NonNull
  UNRECOGNIZED(-1),
  ;

  public static final int INT_DATA_TYPE_UNSPECIFIED_VALUE = 0;
  public static final int INT_DATA_TYPE_8_VALUE = 1;
  public static final int INT_DATA_TYPE_16_VALUE = 2;
  public static final int INT_DATA_TYPE_24_VALUE = 3;
  public static final int INT_DATA_TYPE_32_VALUE = 4;
  public static final int INT_DATA_TYPE_40_VALUE = 5;
  public static final int INT_DATA_TYPE_48_VALUE = 6;
  public static final int INT_DATA_TYPE_56_VALUE = 7;
  public static final int INT_DATA_TYPE_64_VALUE = 8;

  @Override
  public final int getNumber() {
    // UNRECOGNIZED is built with -1, but asking for its number throws instead of returning that
    // -1.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  @Override
  @NonNull
  public final String toString() {
    // Prints the wire number, e.g. "4" for INT_DATA_TYPE_32; UNRECOGNIZED has no number, so it
    // prints its name.
    if (this == UNRECOGNIZED) {
      return name();
    }
    return Integer.toString(getNumber());
  }

  @NonNull
  public static IntDataType forNumber(int value) {
    // Any number outside 0 to 8, including -1, yields null, never UNRECOGNIZED; for example,
    // forNumber(9) returns null.
    switch (value) {
      case 0:
        return INT_DATA_TYPE_UNSPECIFIED;
      case 1:
        return INT_DATA_TYPE_8;
      case 2:
        return INT_DATA_TYPE_16;
      case 3:
        return INT_DATA_TYPE_24;
      case 4:
        return INT_DATA_TYPE_32;
      case 5:
        return INT_DATA_TYPE_40;
      case 6:
        return INT_DATA_TYPE_48;
      case 7:
        return INT_DATA_TYPE_56;
      case 8:
        return INT_DATA_TYPE_64;
      default:
        return null;
    }
  }

  public static zzps<IntDataType> internalGetValueMap() {
    return valueMap;
  }

  /**
   * Shared lookup that defers to forNumber, so unknown numbers also come back as null here.
   */
  private static final zzps<IntDataType> valueMap = new zzps<IntDataType>() {
    @Override
    public IntDataType findValueByNumber(int number) {
      return IntDataType.forNumber(number);
    }
  };

  public static zzpt internalGetVerifier() {
    return IntDataTypeVerifier.INSTANCE;
  }

  private static final class IntDataTypeVerifier implements zzpt {
    static final zzpt INSTANCE = new IntDataTypeVerifier();

    @Override
    public boolean isInRange(int number) {
      // In range means 0 through 8 only; -1 fails even though UNRECOGNIZED was constructed with
      // it.
      return IntDataType.forNumber(number) != null;
    }
  }

  /**
   * Number given to the constructor, exposed only through getNumber, which rejects UNRECOGNIZED.
   */
  private final int value;

  IntDataType(int value) {
    this.value = value;
  }
}
