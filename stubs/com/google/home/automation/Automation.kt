// Stand-in for a class of the home SDK's automation API that the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.automation.
package com.google.home.automation

import com.google.home.HasId
import com.google.home.Id

/** An automation stored in a structure, with its state as the home reports it. */
public interface Automation : HasId {
  override val id: Id
  public val name: String
  public val description: String
  public val isValid: Boolean
  public val isRunning: Boolean
  public val isEnabled: Boolean
  public val sequentialFlow: SequentialFlow?

  /**
   * Applies [init] to a writable copy, hands the copy to [optimisticReturn] and sends it; returns
   * the automation that the home stored.
   */
  public suspend fun update(
    optimisticReturn: (Automation) -> Unit,
    init: (MutableAutomation) -> Unit,
  ): Automation?
}
