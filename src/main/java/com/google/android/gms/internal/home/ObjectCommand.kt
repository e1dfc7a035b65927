package com.google.android.gms.internal.home

/** A command to be sent and an optional timed command hint. */
data class ObjectCommand(
  val objectId: String, val payload: TraitElementPayload, val useTimedCommand: Boolean)
