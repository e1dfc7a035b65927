package com.google.home.platform.traits

/** Dsl for constructing a [com.google.home.platform.traits.UIntRangeConstraint]. */
public object UIntRangeConstraintKt {

  /** @suppress */
  public class Dsl private constructor() {

    /**
     * The empty companion object gives callers a place to hang extension functions, since the
     * constructor is private and no Dsl can be made here.
     */
    public companion object
  }
}
