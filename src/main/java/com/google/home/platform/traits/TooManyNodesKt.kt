/*
 * Declares an empty Dsl, and nothing here builds or reads a message.
 */
package com.google.home.platform.traits

public object TooManyNodesKt {

  public class Dsl {

    public companion object {
    }
  }
}
