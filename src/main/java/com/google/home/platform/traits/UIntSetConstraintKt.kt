/*
 * Declares a placeholder Dsl that nothing outside can construct and that has no setters, so it
 * builds no UIntSetConstraint.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzst

/** Dsl for constructing a [com.google.home.platform.traits.UIntSetConstraint]. */
public object UIntSetConstraintKt {

  /** @suppress */
  public class Dsl private constructor() {

    /**
     * Adds no members to zzst, and its private constructor prevents outside instantiation.
     */
    public class ValuesProxy private constructor() : zzst() {}

    public companion object
  }
}
