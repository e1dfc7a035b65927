package com.google.home.automation

/**
 * Builder for [Condition] nodes.
 */
@AutomationDsl
public class ConditionBuilder{
  /**
   * Empty companion object kept so extension functions can be declared on ConditionBuilder.
   */
  public companion object
}
