package com.google.home.platform.traits

/**
 * Dsl for constructing a [com.google.home.platform.traits.UnsupportedEntityParameterValue].
 *
 * @suppress
 */
public object UnsupportedEntityParameterValueKt {

  /** @suppress */
  public class Dsl private constructor() {

    /**
     * The empty companion object is a target for extension functions, since no Dsl instance can be
     * constructed.
     */
    public companion object
  }
}
