package com.google.home.platform.traits

/** Dsl for constructing a [com.google.home.platform.traits.UnsupportedStarterBehavior]. */
public object UnsupportedStarterBehaviorKt {

  /** @suppress */
  public class Dsl private constructor() {

    /**
     * The empty companion object is a target for extension functions, since no instance can be
     * constructed.
     */
    public companion object
  }
}
