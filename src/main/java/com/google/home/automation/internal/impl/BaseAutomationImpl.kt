/*
 * Stores an automation's name, description, active flag and optional flow graph as read-only
 * values. They default to empty text, active, and no graph. toString lists all four.
 */
package com.google.home.automation.internal.impl

import com.google.android.gms.common.internal.ShowFirstParty
import com.google.home.automation.BaseAutomation
import com.google.home.automation.SequentialFlow

class BaseAutomationImpl(
  override val name: String = "",
  override val description: String = "",
  override val isActive: Boolean = true,
  override val automationGraph: SequentialFlow? = null,
) : BaseAutomation {
  @ShowFirstParty
  override fun toString(): String {
    return "AutomationImpl(name=$name, description=$description, isActive=$isActive, automationGraph=$automationGraph)"
  }
}
