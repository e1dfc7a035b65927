/*
 * Wraps an Automation with editable name, description, enabled flag and sequential flow, each
 * starting from the wrapped values. isEnabled and sequentialFlow read the mutable isActive and
 * automationGraph, and other members come from the original.
 */
package com.google.home.automation.internal.impl

import com.google.home.automation.Automation
import com.google.home.automation.MutableAutomation
import com.google.home.automation.SequentialFlow

// Members not overridden here are delegated to the wrapped Automation.
class MutableAutomationImpl(
  private val automation: Automation,
  override var name: String = automation.name,
  override var description: String = automation.description,
  var isActive: Boolean = automation.isEnabled,
  var automationGraph: SequentialFlow? = automation.sequentialFlow,
) : MutableAutomation, Automation by automation {

  override val isEnabled: Boolean
    get() = isActive
  override val sequentialFlow: SequentialFlow?
    get() = automationGraph
}
