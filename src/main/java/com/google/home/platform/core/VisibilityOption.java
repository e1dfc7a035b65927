/*
 * Maps the visibility levels used by the trait annotation extensions to and from their numbers.
 * forNumber turns a number into a constant and getNumber does the reverse. The value map and the
 * verifier both delegate to forNumber, the value map to look numbers up and the verifier to check
 * them.
 */
package com.google.home.platform.core;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzps;
import com.google.android.gms.internal.home.zzpt;

public enum VisibilityOption implements zzpr {
  @NonNull
  VISIBILITY_UNSPECIFIED(0),
  @NonNull
  VISIBILITY_INTERNAL(1),
  @NonNull
  VISIBILITY_ENTERPRISE(2),
  @NonNull
  VISIBILITY_EAP(3),
  @NonNull
  VISIBILITY_PUBLIC(4),
  @NonNull
  UNRECOGNIZED(-1),
  ;

  public static final int VISIBILITY_EAP_VALUE = 3;
  public static final int VISIBILITY_ENTERPRISE_VALUE = 2;
  public static final int VISIBILITY_INTERNAL_VALUE = 1;
  public static final int VISIBILITY_PUBLIC_VALUE = 4;
  public static final int VISIBILITY_UNSPECIFIED_VALUE = 0;
  /**
   * The value map is handed to the repeated visibility extensions in TraitAnnotationsProto. It
   * delegates to forNumber, so an unknown number yields null.
   */
  private static final zzps<VisibilityOption> valueMap = new zzps<VisibilityOption>() {
    @Override
    public VisibilityOption findValueByNumber(int number) {
      return VisibilityOption.forNumber(number);
    }
  };
  private final int number;

  /**
   * Only 0 through 4 resolve; any other number, including -1, returns null despite the annotation,
   * so UNRECOGNIZED is never produced here. For example, forNumber(7) falls through every check
   * and returns null.
   */
  @NonNull
  public static VisibilityOption forNumber(int value) {
    if (value == 0) {
      return VISIBILITY_UNSPECIFIED;
    }
    if (value == 1) {
      return VISIBILITY_INTERNAL;
    }
    if (value == 2) {
      return VISIBILITY_ENTERPRISE;
    }
    if (value == 3) {
      return VISIBILITY_EAP;
    }
    if (value != 4) {
      return null;
    }
    return VISIBILITY_PUBLIC;
  }

  public static zzps<VisibilityOption> internalGetValueMap() {
    return valueMap;
  }

  public static zzpt internalGetVerifier() {
    return VisibilityOptionVerifier.verifier;
  }

  @Override // com.google.android.gms.internal.home.zzpr
  public final int getNumber() {
    // UNRECOGNIZED stores -1, but that number is never exposed: asking for it throws instead.
    if (this != UNRECOGNIZED) {
      return this.number;
    }
    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
  }

  @Override
  @NonNull
  public final String toString() {
    // Prints the wire number rather than the constant name; UNRECOGNIZED has no number, so it
    // prints its name.
    if (this == UNRECOGNIZED) {
      return name();
    }
    return Integer.toString(getNumber());
  }

  VisibilityOption(int value) {
    this.number = value;
  }

  private static final class VisibilityOptionVerifier implements zzpt {
    static final zzpt verifier = new VisibilityOptionVerifier();

    private VisibilityOptionVerifier() {
    }

    @Override // com.google.android.gms.internal.home.zzpt
    public final boolean isInRange(int number) {
      // True exactly for the numbers 0 to 4, since forNumber returns null for every other value.
      return VisibilityOption.forNumber(number) != null;
    }
  }
}
