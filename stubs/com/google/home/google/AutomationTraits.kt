// Stand-in for the home SDK's automation traits, which the first commit lacks (no registry serves
// the SDK), written from their caller (automation.internal.impl.AutomationController): an
// automation's entity and execution traits, named by their platform trait names. The home service
// that keeps automations is not part of this program, so no automation carries them.
package com.google.home.google

import com.google.home.InternalTraitFactory
import com.google.home.Trait
import com.google.home.TraitFactory

internal class AutomationTraitFactory<T : Trait>(name: String) : InternalTraitFactory<T> {
  override val traitId: String = "home.platform.traits.automation.$name"

  override fun equals(other: Any?): Boolean = other is AutomationTraitFactory<*> && traitId == other.traitId

  override fun hashCode(): Int = traitId.hashCode()

  override fun toString(): String = traitId
}

public interface AutomationEntity : Trait {
  public companion object : TraitFactory<AutomationEntity>(AutomationTraitFactory("AutomationEntityTrait"))
}

public interface AutomationExecution : Trait {
  public companion object : TraitFactory<AutomationExecution>(AutomationTraitFactory("AutomationExecutionTrait"))
}
