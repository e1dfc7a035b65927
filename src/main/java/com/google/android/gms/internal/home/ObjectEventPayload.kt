/*
 * Pairs an event payload with the id of its object.
 */
package com.google.android.gms.internal.home

data class ObjectEventPayload(val objectId: String, val eventPayload: EventPayload)
