/*
 * Maps the wire numbers 0 through 8 to enum constants, and keeps UNRECOGNIZED at -1 for values
 * that have no known number. forNumber is the single lookup: both the value map and the range
 * verifier delegate to it. Because of that, all three agree on which numbers are valid, and a
 * change to the switch changes all of them together.
 */
package com.google.home.platform.traits;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzps;
import com.google.android.gms.internal.home.zzpt;

public enum UIntDataType implements zzpr {
  @NonNull UINT_DATA_TYPE_UNSPECIFIED(0),
  @NonNull UINT_DATA_TYPE_8(1),
  @NonNull UINT_DATA_TYPE_16(2),
  @NonNull UINT_DATA_TYPE_24(3),
  @NonNull UINT_DATA_TYPE_32(4),
  @NonNull UINT_DATA_TYPE_40(5),
  @NonNull UINT_DATA_TYPE_48(6),
  @NonNull UINT_DATA_TYPE_56(7),
  @NonNull UINT_DATA_TYPE_64(8),
  /**
   * UNRECOGNIZED holds -1, which forNumber never returns, so no number passed in here can produce
   * this constant.
   */
  @NonNull UNRECOGNIZED(-1);

  public static final int UINT_DATA_TYPE_16_VALUE = 2;
  public static final int UINT_DATA_TYPE_24_VALUE = 3;
  public static final int UINT_DATA_TYPE_32_VALUE = 4;
  public static final int UINT_DATA_TYPE_40_VALUE = 5;
  public static final int UINT_DATA_TYPE_48_VALUE = 6;
  public static final int UINT_DATA_TYPE_56_VALUE = 7;
  public static final int UINT_DATA_TYPE_64_VALUE = 8;
  public static final int UINT_DATA_TYPE_8_VALUE = 1;
  public static final int UINT_DATA_TYPE_UNSPECIFIED_VALUE = 0;
  private static final zzps<UIntDataType> valueMap;
  private final int value;

  UIntDataType(int value) {
    this.value = value;
  }

  @NonNull
  public static UIntDataType forNumber(int number) {
    // Numbers outside 0..8, including -1, give null rather than UNRECOGNIZED; for example
    // forNumber(9) is null, so callers must check the result.
    switch (number) {
      case 0:
        return UINT_DATA_TYPE_UNSPECIFIED;
      case 1:
        return UINT_DATA_TYPE_8;
      case 2:
        return UINT_DATA_TYPE_16;
      case 3:
        return UINT_DATA_TYPE_24;
      case 4:
        return UINT_DATA_TYPE_32;
      case 5:
        return UINT_DATA_TYPE_40;
      case 6:
        return UINT_DATA_TYPE_48;
      case 7:
        return UINT_DATA_TYPE_56;
      case 8:
        return UINT_DATA_TYPE_64;
      default:
        return null;
    }
  }

  public static zzps<UIntDataType> internalGetValueMap() {
    return valueMap;
  }

  public static zzpt internalGetVerifier() {
    return UIntDataTypeVerifier.INSTANCE;
  }

  @Override
  public final int getNumber() {
    // This guard keeps the -1 placeholder from being handed out as if it were a real wire number.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * Prints the wire number, not the constant name, so UINT_DATA_TYPE_32 prints "4";
   * UNRECOGNIZED has no number, so it prints its name.
   */
  @NonNull
  @Override
  public final String toString() {
    if (this == UNRECOGNIZED) {
      return name();
    }
    return Integer.toString(getNumber());
  }

  private static final class UIntDataTypeVerifier implements zzpt {
    static final zzpt INSTANCE = new UIntDataTypeVerifier();

    @Override
    public boolean isInRange(int number) {
      // The range check is exactly forNumber's switch, so 0 through 8 pass and anything else, such
      // as -1 or 9, fails.
      return forNumber(number) != null;
    }
  }

  static {
    // The lookup is built once when the class initializes and only delegates to forNumber, so it
    // also returns null for unknown numbers.
    valueMap =
        new zzps<UIntDataType>() {
          @Override
          public final UIntDataType findValueByNumber(int number) {
            return UIntDataType.forNumber(number);
          }
        };
  }
}
