/*
 * Declares a placeholder Dsl that cannot be instantiated and has no setters.
 */
package com.google.home.platform.traits

public object UnsupportedOperatorKt {

  /** @suppress */
  public class Dsl private constructor() {

    public companion object
  }
}
