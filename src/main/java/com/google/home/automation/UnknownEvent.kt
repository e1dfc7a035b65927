/*
 * Stands for an event with no fields of its own; its nested factory carries the raw event id,
 * exposes it as eventName, and compares and hashes by that id alone.
 */
package com.google.home.automation

import com.google.home.Event
import com.google.home.EventFactory
import com.google.home.InternalEventFactory

public class UnknownEvent : Event {

  /** A factory for creating unknown events. */
  class UnknownEventFactory(private val id: String) : EventFactory<UnknownEvent>(Factory(id)) {
    override fun equals(other: Any?) = other is UnknownEventFactory && id == other.id

    override fun hashCode() = id.hashCode()
  }

  private class Factory(private val eventId: String) : InternalEventFactory<UnknownEvent> {
    override val eventName: String
      get() = eventId
  }
}
