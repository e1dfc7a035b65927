// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the trait parsers' JSON walking: each field of an object by name (a value the block leaves unread is
// skipped), and an array between its brackets.
package com.google.android.gms.internal.home

import android.util.JsonToken

/** Reads one JSON object, handing each field's name to the block with the reader at the field's value. */
fun iterateObject(reader: zzlz, block: zzlz.(String) -> Unit) {
  reader.beginObject()
  while (reader.hasNext()) {
    val name = reader.nextName()
    reader.block(name)
    val next = reader.peek()
    if (next != JsonToken.NAME && next != JsonToken.END_OBJECT) {
      reader.skipValue()
    }
  }
  reader.endObject()
}

/** Reads one JSON array: the block reads its elements. */
fun consumeArray(reader: zzlz, block: zzlz.() -> Unit) {
  reader.beginArray()
  reader.block()
  reader.endArray()
}
