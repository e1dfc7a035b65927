package com.google.android.gms.internal.home

import android.util.JsonToken
import java.io.IOException

/** Reads a stream of JSON tokens. */
interface JsonTokenStream {
    /** Consumes the next token from the JSON stream and asserts that it is the beginning of a new array. */
    fun beginArray()

    /** Consumes the next token from the JSON stream and asserts that it is the end of the current array. */
    fun endArray()

    /** Consumes the next token from the JSON stream and asserts that it is the beginning of a new object. */
    fun beginObject()

    /** Consumes the next token from the JSON stream and asserts that it is the end of the current object. */
    fun endObject()

    /** Returns whether the current array or object has another element. */
    fun hasNext(): Boolean

    /** Returns the type of the next token without consuming it. */
    fun peek(): JsonToken

    /** Returns the next name, such as the location of the next value in an object. Throws an exception if the next token is not a name. */
    fun nextName(): String

    /** Returns the [String] value of the next token. Throws an exception if the that token isn't a string. */
    fun nextString(): String

    /** Returns the [Boolean] value of the next token. Throws an exception if the that token isn't a [Boolean]. */
    fun nextBoolean(): Boolean

    /** Consumes the next token from the JSON stream and asserts that it is a literal `null`. */
    @Throws(IOException::class)
    fun nextNull()

    /**
     * Skips the next value recursively. If it is an object or array, all nested elements are skipped. This method is
     * intended for use when the JSON token stream contains unrecognized or unhandled values.
     */
    fun skipValue()

    /** Returns the [Int] value of the next token. Throws an exception if the that token isn't a [Int]. */
    fun nextInt(): Int {
        // Goes through nextLong, so values above Int.MAX_VALUE wrap silently; "4294967295" becomes
        // -1.
        return nextLong().toInt()
    }

    /** Returns the [Long] value of the next token. Throws an exception if the that token isn't a [Long]. */
    fun nextLong(): Long {
        // Longs are read as strings and parsed as unsigned, so "-1" throws, while
        // "18446744073709551615" becomes -1L, mirroring writeLong.
        return nextString().toULong().toLong()
    }
}
