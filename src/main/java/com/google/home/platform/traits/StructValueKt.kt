/*
 * Declares empty Dsl classes for the struct and its nested Field, and only the outer one holds
 * FieldsProxy, a zzst subtype.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzst

public object StructValueKt {
  public object FieldKt {
    public class Dsl {

      public companion object {
      }
    }
  }

  public class Dsl {

    public companion object {
    }

     public class FieldsProxy private constructor() : zzst()
  }
}
