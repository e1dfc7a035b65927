/*
 * Bundles a receiver handle, an object id and that object's event payloads.
 */
package com.google.android.gms.internal.home

data class OnSimpleEvent(val handle: ReceiveHandle, val objectId: String, val events: List<EventPayload>)
