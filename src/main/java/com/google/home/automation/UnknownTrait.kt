/*
 * Stands for a trait with no known attributes; its factory is identified by a trait id string,
 * which the private Factory exposes as traitId.
 */
package com.google.home.automation

import com.google.home.InternalTraitFactory
import com.google.home.Trait
import com.google.home.TraitFactory

/** Represents an unknown or unsupported trait. */
public class UnknownTrait : Trait {
  /**
   * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
   */
  override lateinit var metadata: Trait.TraitMetadata

  /** Factory for creating [UnknownTrait] instances. */
  public class UnknownTraitFactory(private val id: String) : TraitFactory<UnknownTrait>(Factory(id)) {
    override fun equals(other: Any?): Boolean = other is UnknownTraitFactory && id == other.id

    override fun hashCode(): Int = id.hashCode()
  }

  private class Factory(override val traitId: String) : InternalTraitFactory<UnknownTrait>
}
