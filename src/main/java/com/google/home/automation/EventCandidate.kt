/*
 * Starter candidate for an event on an entity, bundling device types, trait, event ID and factory,
 * field details keyed both by name and by Field, and the reasons it is unsupported. Equality,
 * hashing and toString cover all eight properties by value, with no base-class contribution.
 */
package com.google.home.automation

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.Event
import com.google.home.EventFactory
import com.google.home.Field
import com.google.home.HasId
import com.google.home.Trait
import com.google.home.TraitFactory

@Suppress("EqualsOrHashCode", "ToStringKt")
public class EventCandidate(override val entity: HasId, override val types: List<DeviceTypeFactory<out DeviceType>>, override val trait: TraitFactory<out Trait>, public val fields: Map<String, EventFieldDetails>, public val fieldDetailsMap: Map<Field, FieldDetails>, override val unsupportedReasons: List<UnsupportedCandidateReason>, public val eventId: String, public val eventFactory: EventFactory<out Event>) : StarterCandidate {
  /**
   * Compares every property, including both field maps and the unsupported-reasons list, whose
   * comparison depends on element order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EventCandidate) return false

    if (this.entity != other.entity) return false
    if (this.types != other.types) return false
    if (this.trait != other.trait) return false
    if (this.fields != other.fields) return false
    if (this.fieldDetailsMap != other.fieldDetailsMap) return false
    if (this.unsupportedReasons != other.unsupportedReasons) return false
    if (this.eventId != other.eventId) return false
    if (this.eventFactory != other.eventFactory) return false

    return true
  }

  /**
   * Folds the eight property hashes in declaration order, multiplying the running result by 31
   * before each addition, so equal candidates hash alike.
   */
  override fun hashCode(): Int = 31 * (31 * (31 * (31 * (31 * (31 * (31 * entity.hashCode() + types.hashCode()) + trait.hashCode()) + fields.hashCode()) + fieldDetailsMap.hashCode()) + unsupportedReasons.hashCode()) + eventId.hashCode()) +
      eventFactory.hashCode()

  /**
   * Prints every property, so large field maps give long output.
   */
  override fun toString(): String = "EventCandidate(entity=$entity, types=$types, trait=$trait, fields=$fields, fieldDetailsMap=$fieldDetailsMap, unsupportedReasons=$unsupportedReasons, eventId=$eventId, eventFactory=$eventFactory)"
}
