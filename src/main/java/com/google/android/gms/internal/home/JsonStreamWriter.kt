package com.google.android.gms.internal.home

/** Writes a stream of JSON tokens. */
interface JsonStreamWriter {
    /**
     * Begins a new JSON array. This method and the next such call to [endArray] create a new scope
     * that must be closed with a matching `endArray` call.
     */
    fun beginArray()

    /**
     * Ends the current JSON array. This method must close off the most recently opened array that
     * is still open.
     */
    fun endArray()

    /**
     * Begins a new JSON object. This method and the next such call to [endObject] create a new
     * scope that must be closed with a matching `endObject` call.
     */
    fun beginObject()

    /**
     * Ends the current JSON object. This method must close off the most recently opened object that
     * is still open.
     */
    fun endObject()

    /**
     * Writes the given [name], which must be non-null. This method must be called with the object
     * that this scope represents, and must be followed by a call to one of...
     *
     * - [writeString]
     * - [writeNull]
     * - [writeBoolean]
     * - [writeDouble]
     * - [writeNumber]
     * - [beginArray]
     * - [beginObject]
     */
    fun writeName(name: String)

    /** Writes a string value. */
    fun writeString(value: String)

    /** Writes a null value. */
    fun writeNull()

    /** Writes a boolean value. */
    fun writeBoolean(value: Boolean)

    /** Writes a double value. */
    fun writeDouble(value: Double)

    /** Writes an number value which could be unsigned. */
    fun writeNumber(value: Number)

    /**
     * Writes a long value. Some implementations may omit longs from their json value representation.
     * These implementations must use a String as the encoded numerical value instead.
     */
    fun writeLong(value: Long) {
        // Written as an unsigned decimal string, so -1L becomes "18446744073709551615"; nextLong
        // reads that back to -1L.
        writeString(value.toULong().toString())
    }
}
