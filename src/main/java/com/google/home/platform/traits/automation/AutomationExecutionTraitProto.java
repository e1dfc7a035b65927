/*
 * Empty holder class whose only constructor is private, so it cannot be instantiated.
 */
package com.google.home.platform.traits.automation;

public final class AutomationExecutionTraitProto {
  private AutomationExecutionTraitProto() {}
}
