/*
 * Holds no members; the private constructor means no other class can construct it.
 */
package com.google.home.platform.core;

public final class Visibility {
  private Visibility() {
  }
}
