/*
 * Chooses JSON or PROTO encoding; defaultFormat and preferredFormat are both PROTO.
 */
package com.google.android.gms.internal.home

enum class SerializationFormat {
  JSON,
  PROTO
}
