/*
 * Holds no members; its private constructor blocks any instantiation.
 */
package com.google.home.platform.core;

public final class Units {
  private Units() {
  }
}
