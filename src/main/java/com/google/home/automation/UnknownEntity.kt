/*
 * Holds an entity known only by id and name; equality compares both, with ids compared through
 * Id.isSameId.
 */
package com.google.home.automation

import com.google.home.HasId
import com.google.home.Id

/** An unknown [HasId]. */
public class UnknownEntity(override val id: Id, val name: String = "") : HasId {

  override fun equals(other: Any?) = this === other || other is UnknownEntity && Id.isSameId(id, other.id) && name == other.name

  /**
   * Hashes the id alone, so equal entities still hash alike.
   */
  override fun hashCode() = Id.hashCodeImpl(id)

  override fun toString() = "UnknownEntity(id=${Id.toStringImpl(id)} , name=$name)"
}
