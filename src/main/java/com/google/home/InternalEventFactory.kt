/*
 * Describes a factory for events of type T, exposing the event's name.
 */
package com.google.home

public interface InternalEventFactory<T : Event> {

  public val eventName: String
}
