/*
 * Declares a placeholder Dsl with a private constructor and an empty companion, offering no way to
 * build anything.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzst

/** Dsl for constructing a [com.google.home.platform.traits.UnsupportedEntityCommand]. */
public object UnsupportedEntityCommandKt {

  /** @suppress */
  public class Dsl private constructor() {

    /**
     * Empty subclass of zzst that only this class can instantiate.
     */
    public class UnsupportedReasonsProxy private constructor() : zzst() {}

    public companion object
  }
}
