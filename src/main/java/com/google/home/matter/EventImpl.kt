/*
 * Concrete Event type with no members of its own.
 */
package com.google.home.matter

import com.google.home.Event

internal class EventImpl :
    Event
