// Stand-in for a class of the home SDK's automation API that the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.automation.
package com.google.home.automation

/**
 * What an automation is made of: its name, description, whether it is active and its graph.
 * [isEnabled] and [sequentialFlow] are the public names of [isActive] and [automationGraph].
 */
public interface BaseAutomation {
  public val name: String
  public val description: String
  public val isActive: Boolean
  public val automationGraph: SequentialFlow?

  public val isEnabled: Boolean
    get() = isActive

  public val sequentialFlow: SequentialFlow?
    get() = automationGraph
}
