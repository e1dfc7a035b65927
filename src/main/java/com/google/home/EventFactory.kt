package com.google.home

import com.google.android.gms.common.internal.ShowFirstParty

/**
 * Factory for Home events.
 *
 * @param T the type of event
 */
public open class EventFactory<T : Event>(internal val factory: InternalEventFactory<T>) {
  /**
   * By default no field is found by name or by tag. Subclasses override these to add lookups.
   */
  @ShowFirstParty public open fun findFieldByName(name: String): Field? = null
  public open fun findFieldByTag(tagId: Int): Field? = null

  public fun getFieldByName(name: String): Field? = findFieldByName(name)

  public fun getFieldByTagId(tagId: UInt): Field? = findFieldByTag(tagId.toInt())
}
