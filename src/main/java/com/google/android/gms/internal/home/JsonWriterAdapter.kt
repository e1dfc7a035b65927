/*
 * Builds JSON text in memory by forwarding each JsonStreamWriter call to an
 * android.util.JsonWriter that writes into a StringWriter, and toString returns the text written
 * so far. writeLong keeps the interface default, so a long becomes an unsigned decimal string.
 */
package com.google.android.gms.internal.home

import android.util.JsonWriter
import java.io.StringWriter

/** Delegates to a [JsonWriter]. */
internal class JsonWriterAdapter(
  private val stringWriter: StringWriter = StringWriter(),
  private val writer: JsonWriter = JsonWriter(stringWriter),
) : JsonStreamWriter {

  override fun toString(): String {
    // Flushing first pushes anything the JsonWriter still holds into the StringWriter before
    // reading it.
    writer.flush()
    return stringWriter.toString()
  }

  override fun beginArray() {
    writer.beginArray()
  }

  override fun endArray() {
    writer.endArray()
  }

  override fun beginObject() {
    writer.beginObject()
  }

  override fun endObject() {
    writer.endObject()
  }

  override fun writeName(name: String) {
    writer.name(name)
  }

  override fun writeString(value: String) {
    writer.value(value)
  }

  override fun writeNull() {
    writer.nullValue()
  }

  override fun writeBoolean(value: Boolean) {
    writer.value(value)
  }

  override fun writeDouble(value: Double) {
    writer.value(value)
  }

  override fun writeNumber(value: Number) {
    writer.value(value)
  }
}
