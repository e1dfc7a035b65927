/*
 * Declares an InvalidOperand Dsl scope with a ValidOperandTypesProxy marker type.
 */
package com.google.home.platform.traits

public object InvalidOperandKt {
  public class Dsl {
    public companion object  {
    }

    public class ValidOperandTypesProxy private constructor() : com.google.android.gms.internal.home.zzst()
  }
}
