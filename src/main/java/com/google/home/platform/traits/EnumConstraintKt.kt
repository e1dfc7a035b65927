/*
 * Declares an EnumConstraint Dsl scope with an EnumValuesProxy marker type.
 */
package com.google.home.platform.traits

public object EnumConstraintKt {
  public class Dsl {
    public companion object  {
    }

    public class EnumValuesProxy private constructor() : com.google.android.gms.internal.home.zzst()
  }
}
