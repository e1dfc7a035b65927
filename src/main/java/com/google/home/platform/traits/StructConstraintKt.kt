/*
 * Declares an empty Dsl holding two zzst subtypes with private constructors:
 * StructFieldConstraintsProxy and FieldConstraintsProxy.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzst

public object StructConstraintKt {

  public class Dsl {

    public companion object {
    }

     public class StructFieldConstraintsProxy private constructor() : zzst()

     public class FieldConstraintsProxy private constructor() : zzst()
  }
}
