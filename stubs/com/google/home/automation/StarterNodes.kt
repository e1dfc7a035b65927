// Stand-in for the home SDK's automation starter and state reader nodes, which the first commit lacks
// (no registry serves the SDK), written from their callers (automation.serialization's
// ExpressionWithType and ReferenceWithType): a node that starts an automation on a trait's state or
// an event, and one that reads a trait's state, each naming its output. `trait` is the older name
// of `traitFactory`.
package com.google.home.automation

import com.google.home.EventFactory
import com.google.home.TraitFactory

public class Starter internal constructor(
  nodeId: String?,
  override val output: String,
  public val traitFactory: TraitFactory<*>?,
  public val event: EventFactory<*>? = null,
  public val fallbackTraitFactory: TraitFactory<*>? = null,
) : Node(nodeId), HasOutput {
  public val trait: TraitFactory<*>? = traitFactory

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Starter || !super.equals(other)) return false
    return output == other.output && traitFactory == other.traitFactory && event == other.event
  }

  override fun hashCode(): Int = 31 * (31 * super.hashCode() + output.hashCode()) + (traitFactory?.hashCode() ?: 0)

  override fun toString(): String = "Starter(nodeId=$nodeId, output=$output, trait=$traitFactory, event=$event)"
}

public class StateReader internal constructor(
  nodeId: String?,
  override val output: String,
  public val traitFactory: TraitFactory<*>,
) : Node(nodeId), HasOutput {
  public val trait: TraitFactory<*> = traitFactory

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StateReader || !super.equals(other)) return false
    return output == other.output && traitFactory == other.traitFactory
  }

  override fun hashCode(): Int = 31 * (31 * super.hashCode() + output.hashCode()) + traitFactory.hashCode()

  override fun toString(): String = "StateReader(nodeId=$nodeId, output=$output, trait=$traitFactory)"
}
