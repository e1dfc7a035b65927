package com.google.android.gms.internal.home

/** The result of a command sent to an object, with an optional payload. */
data class ObjectCommandResult(val objectId: String, val payload: TraitElementPayload?)
