/*
 * Declares an EntityDetails Dsl scope with an empty companion and a TypesProxy marker type.
 */
package com.google.home.platform.traits

public object EntityDetailsKt {
  public class Dsl {
    public companion object  {
    }

    public class TypesProxy private constructor() : com.google.android.gms.internal.home.zzst()
  }
}
