/*
 * Maps five maturity levels to fixed integer numbers and back, plus an UNRECOGNIZED constant for
 * numbers outside that set. forNumber is the single number-to-constant lookup, and both the value
 * map and the range verifier delegate to it, so its switch decides which numbers count as known.
 * getNumber and toString go the other way and treat UNRECOGNIZED as a special case.
 */
package com.google.home.platform.traits.metadata;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzps;
import com.google.android.gms.internal.home.zzpt;

public enum MaturityConformanceType implements zzpr {
  /**
   * <code>MATURITY_CONFORMANCE_UNSPECIFIED = 0;</code>
   */
  @NonNull
  MATURITY_CONFORMANCE_UNSPECIFIED(0),
  /**
   * <code>MATURITY_CONFORMANCE_PROVISIONAL = 1;</code>
   */
  @NonNull
  MATURITY_CONFORMANCE_PROVISIONAL(1),
  /**
   * <code>MATURITY_CONFORMANCE_INTERNAL = 2;</code>
   */
  @NonNull
  MATURITY_CONFORMANCE_INTERNAL(2),
  /**
   * <code>MATURITY_CONFORMANCE_DEPRECATED = 3;</code>
   */
  @NonNull
  MATURITY_CONFORMANCE_DEPRECATED(3),
  /**
   * <code>MATURITY_CONFORMANCE_STABLE = 4;</code>
   */
  @NonNull
  MATURITY_CONFORMANCE_STABLE(4),
  /**
   * UNRECOGNIZED stores -1 but has no usable number: forNumber(-1) returns null rather than this
   * constant, and getNumber throws for it.
   */
  @NonNull
  UNRECOGNIZED(-1),
  /**
   * Each _VALUE constant below repeats the number passed to the matching enum constant, so a new
   * level needs both.
   */
  ;

  /**
   * <code>MATURITY_CONFORMANCE_UNSPECIFIED = 0;</code>
   */
  public static final int MATURITY_CONFORMANCE_UNSPECIFIED_VALUE = 0;

  /**
   * <code>MATURITY_CONFORMANCE_PROVISIONAL = 1;</code>
   */
  public static final int MATURITY_CONFORMANCE_PROVISIONAL_VALUE = 1;

  /**
   * <code>MATURITY_CONFORMANCE_INTERNAL = 2;</code>
   */
  public static final int MATURITY_CONFORMANCE_INTERNAL_VALUE = 2;

  /**
   * <code>MATURITY_CONFORMANCE_DEPRECATED = 3;</code>
   */
  public static final int MATURITY_CONFORMANCE_DEPRECATED_VALUE = 3;

  /**
   * <code>MATURITY_CONFORMANCE_STABLE = 4;</code>
   */
  public static final int MATURITY_CONFORMANCE_STABLE_VALUE = 4;

  @Override
  public final int getNumber() {
    // This check comes first so the stored -1 of UNRECOGNIZED is never returned as a real number.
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
    // getNumber cannot throw here because UNRECOGNIZED has already returned;
    // MATURITY_CONFORMANCE_STABLE prints "4".
    return Integer.toString(getNumber());
  }

  /**
   * Numbers 0 to 4 map to their constants and anything else, including -1, gives null;
   * forNumber(3) is MATURITY_CONFORMANCE_DEPRECATED and forNumber(5) is null.
   */
  @NonNull
  public static MaturityConformanceType forNumber(int value) {
    switch (value) {
      case 0:
        return MATURITY_CONFORMANCE_UNSPECIFIED;
      case 1:
        return MATURITY_CONFORMANCE_PROVISIONAL;
      case 2:
        return MATURITY_CONFORMANCE_INTERNAL;
      case 3:
        return MATURITY_CONFORMANCE_DEPRECATED;
      case 4:
        return MATURITY_CONFORMANCE_STABLE;
      default:
        return null;
    }
  }

  /**
   * Returns one shared lookup object rather than a new one per call.
   */
  public static zzps<MaturityConformanceType> internalGetValueMap() {
    return valueMap;
  }

  public static zzpt internalGetVerifier() {
    return MaturityConformanceTypeVerifier.INSTANCE;
  }

  private MaturityConformanceType(int value) {
    this.value = value;
  }

  /**
   * Created once when the class loads; it finds a constant only if forNumber's switch lists it.
   */
  private static final zzps<MaturityConformanceType> valueMap =
      new zzps<MaturityConformanceType>() {
        public MaturityConformanceType findValueByNumber(int number) {
          return MaturityConformanceType.forNumber(number);
        }
      };

  /**
   * Number given to each constant's constructor, read only through getNumber.
   */
  private final int value;

  /**
   * isInRange(4) is true, while isInRange(5) and isInRange(-1) are false, because it only checks
   * whether forNumber returns null.
   */
  private static final class MaturityConformanceTypeVerifier implements zzpt {
    static final zzpt INSTANCE = new MaturityConformanceTypeVerifier();

    @Override
    public boolean isInRange(int number) {
      return MaturityConformanceType.forNumber(number) != null;
    }
  }
}
