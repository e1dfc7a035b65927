/*
 * Wraps a serialized payload string as a SerializedPayload whose equality, hash and string form
 * all depend only on that string.
 */
package com.google.home.matter.serialization.codec.json

import com.google.home.matter.serialization.SerializedPayload

internal class JsonPayload(private val payload: String) : SerializedPayload {

  /**
   * Two payloads are equal exactly when their strings are equal, which keeps equals consistent
   * with hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is JsonPayload) return false
    if (payload != other.payload) return false
    return true
  }

  override fun hashCode(): Int {
    return payload.hashCode()
  }

  override fun toString(): String {
    return "JsonPayload(payload=$payload)"
  }
}
