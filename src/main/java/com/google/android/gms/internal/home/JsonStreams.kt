package com.google.android.gms.internal.home

import android.util.JsonReader
import java.io.StringReader

/**
 * Returns a [JsonTokenStream] reading from [json].
 */
fun createReader(json: String): JsonTokenStream {
  // The reader reads from an in-memory StringReader, so no I/O resource needs closing.
  return JsonReaderAdapter(json, JsonReader(StringReader(json)))
}

/**
 * Returns a [JsonStreamWriter].
 */
fun createWriter(): JsonStreamWriter {
  // Each call returns a fresh writer backed by its own StringWriter.
  return JsonWriterAdapter()
}
