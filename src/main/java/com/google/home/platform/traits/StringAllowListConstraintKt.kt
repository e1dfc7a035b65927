/*
 * Declares an empty Dsl whose only member is ValuesProxy, a zzst subtype with a private
 * constructor.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzst

public object StringAllowListConstraintKt {

  public class Dsl {

    public companion object {
    }

     public class ValuesProxy private constructor() : zzst()
  }
}
