/*
 * Declares a holder object whose nested Dsl class has only an empty companion object.
 */
package com.google.home.platform.traits.metadata

public object UnitKt {
  public class Dsl {
    public companion object
  }
}
