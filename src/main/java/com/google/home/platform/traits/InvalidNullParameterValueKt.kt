/*
 * Declares an InvalidNullParameterValue Dsl scope whose companion is empty.
 */
package com.google.home.platform.traits

public object InvalidNullParameterValueKt {
  public class Dsl {
    public companion object  {
    }
  }
}
