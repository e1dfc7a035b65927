/*
 * Maps four optionality levels to fixed integer numbers and back, plus UNRECOGNIZED for any number
 * outside 0 to 3. forNumber does the lookup, and the value map and the verifier reuse it, so a new
 * level must be added to its switch. getNumber and toString turn a constant back into its number
 * and refuse or name-print UNRECOGNIZED.
 */
package com.google.home.platform.traits.metadata;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzps;
import com.google.android.gms.internal.home.zzpt;

public enum OptionalityConformanceType implements zzpr {
  /**
   * <code>OPTIONALITY_CONFORMANCE_UNSPECIFIED = 0;</code>
   */
  @NonNull
  OPTIONALITY_CONFORMANCE_UNSPECIFIED(0),
  /**
   * <code>OPTIONALITY_CONFORMANCE_MANDATORY = 1;</code>
   */
  @NonNull
  OPTIONALITY_CONFORMANCE_MANDATORY(1),
  /**
   * <code>OPTIONALITY_CONFORMANCE_OPTIONAL = 2;</code>
   */
  @NonNull
  OPTIONALITY_CONFORMANCE_OPTIONAL(2),
  /**
   * <code>OPTIONALITY_CONFORMANCE_DISALLOWED = 3;</code>
   */
  @NonNull
  OPTIONALITY_CONFORMANCE_DISALLOWED(3),
  /**
   * Holds -1 only internally: forNumber(-1) gives null, not this constant, and getNumber throws on
   * it.
   */
  @NonNull
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>OPTIONALITY_CONFORMANCE_UNSPECIFIED = 0;</code>
   */
  public static final int OPTIONALITY_CONFORMANCE_UNSPECIFIED_VALUE = 0;

  /**
   * <code>OPTIONALITY_CONFORMANCE_MANDATORY = 1;</code>
   */
  public static final int OPTIONALITY_CONFORMANCE_MANDATORY_VALUE = 1;

  /**
   * <code>OPTIONALITY_CONFORMANCE_OPTIONAL = 2;</code>
   */
  public static final int OPTIONALITY_CONFORMANCE_OPTIONAL_VALUE = 2;

  /**
   * <code>OPTIONALITY_CONFORMANCE_DISALLOWED = 3;</code>
   */
  public static final int OPTIONALITY_CONFORMANCE_DISALLOWED_VALUE = 3;

  @Override
  public final int getNumber() {
    // Checked first so UNRECOGNIZED never hands out -1 as a number.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  @Override
  @NonNull
  public final String toString() {
    // Prints the number, not the name; UNRECOGNIZED has no number, so it prints its name.
    if (this == UNRECOGNIZED) {
      return name();
    }
    // UNRECOGNIZED has already returned, so getNumber cannot throw;
    // OPTIONALITY_CONFORMANCE_OPTIONAL prints "2".
    return Integer.toString(getNumber());
  }

  /**
   * Returns null for any number other than 0 to 3; forNumber(1) is
   * OPTIONALITY_CONFORMANCE_MANDATORY and forNumber(4) is null.
   */
  @NonNull
  public static OptionalityConformanceType forNumber(int value) {
    switch (value) {
      case 0:
        return OPTIONALITY_CONFORMANCE_UNSPECIFIED;
      case 1:
        return OPTIONALITY_CONFORMANCE_MANDATORY;
      case 2:
        return OPTIONALITY_CONFORMANCE_OPTIONAL;
      case 3:
        return OPTIONALITY_CONFORMANCE_DISALLOWED;
      default:
        return null;
    }
  }

  public static zzps<OptionalityConformanceType> internalGetValueMap() {
    return valueMap;
  }

  /**
   * Returns the single verifier instance held by the nested class.
   */
  public static zzpt internalGetVerifier() {
    return OptionalityConformanceTypeVerifier.INSTANCE;
  }

  private OptionalityConformanceType(int value) {
    this.value = value;
  }

  /**
   * Lookups go through forNumber, so findValueByNumber(7) returns null.
   */
  private static final zzps<OptionalityConformanceType> valueMap =
      new zzps<OptionalityConformanceType>() {
        public OptionalityConformanceType findValueByNumber(int number) {
          return OptionalityConformanceType.forNumber(number);
        }
      };

  /**
   * Set by the constructor and exposed only through getNumber.
   */
  private final int value;

  private static final class OptionalityConformanceTypeVerifier implements zzpt {
    static final zzpt INSTANCE = new OptionalityConformanceTypeVerifier();

    /**
     * isInRange(3) is true, and isInRange(4) is false because forNumber(4) is null.
     */
    @Override
    public boolean isInRange(int number) {
      return OptionalityConformanceType.forNumber(number) != null;
    }
  }
}
