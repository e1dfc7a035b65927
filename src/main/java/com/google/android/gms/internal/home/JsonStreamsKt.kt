package com.google.android.gms.internal.home

/**
 * Consumes zero or more elements of an array using the given [block] and leaves the stream at the
 * subsequent token.
 */
inline fun JsonTokenStream.consumeArray(block: (JsonTokenStream) -> Unit) {
  // The block may read any number of elements; whatever it leaves is skipped so endArray always
  // matches.
  beginArray()
  block(this)
  while (hasNext()) {
    skipValue()
  }
  endArray()
}

/**
 * Consumes zero or more properties of an object using the given [parseValueForName] and leaves
 * the stream at the subsequent token.
 */
fun JsonTokenStream.consumeObject(
  parseValueForName: (JsonTokenStream, String) -> Unit
) {
  // Properties the callback leaves unread are skipped, so unknown fields do not break parsing.
  beginObject()
  ObjectConsumer(parseValueForName)(this)
  while (hasNext()) {
    skipValue()
  }
  endObject()
}
