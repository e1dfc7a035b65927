/*
 * Empty holder class whose private constructor blocks instantiation from outside it.
 */
package com.google.home.platform.traits;

public final class AutomationValidationResultProto {
  private AutomationValidationResultProto() {}
}
