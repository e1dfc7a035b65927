/*
 * Builds typed events from a raw payload. createEvent turns the payload into bytes, deserializes
 * them with parser into attributes, and passes those with the timestamp, importance and sequence
 * number to creator. The factory is identified by eventId: eventName, equality, hashing and
 * toString all use it, while the constructor's eventName only reaches the created events.
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzlu
import com.google.android.gms.internal.home.zzlv
import com.google.home.Event
import com.google.home.EventImportance
import com.google.home.InternalEventFactory

/**
 * An implementation of the Platform Event pattern. For more info, see
 * [EventFactory].
 */
public class PlatformEventFactory<T : Event, A>(
  private val eventId: String,
  eventName: String,
  private val parser: Parser<A>,
  private val creator: (String, Long, EventImportance, ULong, A) -> T,
) : InternalEventFactory<T> {

  /** Name handed to [creator] for every event built by this factory. */
  private val name: String = eventName

  public fun createEvent(
    timestamp: Long,
    eventImportance: EventImportance,
    sequenceNumber: ULong,
    payload: zzlu,
  ): T {
    val payloadBytes = zzlv.zza(payload.zzc())
    // The parser's attribute type A must match the type that creator expects as its last argument.
    val payloadAttributes: A = parser.deserialize(payloadBytes)
    return creator(name, timestamp, eventImportance, sequenceNumber, payloadAttributes)
  }

  override val eventName: String
    get() = eventId

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlatformEventFactory<*, *>) return false
    // Factories with the same eventId are equal even if their parser, creator or name differ.
    if (eventName != other.eventName) return false

    return true
  }

  /**
   * Uses the same eventId as equals, so equal factories hash alike.
   */
  override fun hashCode() = eventName.hashCode()

  override fun toString(): String = eventName
}
