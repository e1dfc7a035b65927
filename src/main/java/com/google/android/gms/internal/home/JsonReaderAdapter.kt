/*
 * Wraps an android.util.JsonReader behind JsonTokenStream and forwards each call unchanged, so
 * parsing helpers such as consumeObject and ObjectConsumer work against the interface. The string
 * argument is not stored, and all read position lives in the reader. nextInt and nextLong keep the
 * interface defaults, which parse nextString as an unsigned long.
 */
package com.google.android.gms.internal.home

import android.util.JsonReader
import android.util.JsonToken
import java.io.IOException

/** Delegates to a [JsonReader]. */
internal class JsonReaderAdapter(
    string: String,
    private val reader: JsonReader,
) : JsonTokenStream {

    override fun beginArray() {
        reader.beginArray()
    }

    override fun endArray() {
        reader.endArray()
    }

    override fun beginObject() {
        reader.beginObject()
    }

    override fun endObject() {
        reader.endObject()
    }

    override fun hasNext(): Boolean {
        return reader.hasNext()
    }

    override fun peek(): JsonToken {
        return reader.peek()
    }

  override fun nextName(): String {
        return reader.nextName()
    }

    override fun nextString(): String {
        return reader.nextString()
    }

    override fun nextBoolean(): Boolean {
        return reader.nextBoolean()
    }

    @Throws(IOException::class)
    override fun nextNull() {
        reader.nextNull()
    }

    /**
     * Skips a whole nested array or object, which lets the consume helpers drop elements or
     * properties their block left unread.
     */
    override fun skipValue() {
        reader.skipValue()
    }
}
