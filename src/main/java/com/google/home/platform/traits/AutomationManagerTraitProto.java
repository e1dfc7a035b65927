/*
 * Holds no members, and its only constructor is private, so it cannot be instantiated.
 */
package com.google.home.platform.traits;

public final class AutomationManagerTraitProto {
  private AutomationManagerTraitProto() {}

}
