package com.google.home.automation

import com.google.android.gms.common.internal.ShowFirstParty

/**
 * @param eventId ID of the event the field belongs to.
 * @param fieldId Numeric ID of the field.
 */
@ShowFirstParty
@Deprecated("`EventField` is being deprecated. Use `Field` instead.")
public class EventField<T>(private var eventId: String, private var fieldId: UInt) {
  /**
   * Compares by event id and numeric field id only; the type parameter is not part of equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EventField<*>) return false

    if (this.eventId != other.eventId) return false
    if (this.fieldId != other.fieldId) return false

    return true
  }

  /**
   * Combines event id and field id hash with factor 31, matching equals.
   */
  override fun hashCode(): Int = 31 * eventId.hashCode() + fieldId.hashCode()

  override fun toString(): String = "EventField(eventId=$eventId, fieldId=$fieldId)"
}
