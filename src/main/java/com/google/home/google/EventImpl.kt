/*
 * Holds an event's id, name, timestamp, importance and number as private values behind the Event
 * interface.
 */
package com.google.home.google

import com.google.home.Event
import com.google.home.EventImportance
import java.time.Instant

class EventImpl(
  private val eventId: String,
  private val eventName: String,
  private val timestamp: Instant,
  private val eventImportance: EventImportance,
  private val eventNumber: ULong,
) : Event
