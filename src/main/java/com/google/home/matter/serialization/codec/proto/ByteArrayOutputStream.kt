package com.google.home.matter.serialization.codec.proto

/**
 * [ByteArrayOutputStream] is a thin wrapper around
 * [java.io.ByteArrayOutputStream].
 */
internal class ByteArrayOutputStream {
  /**
   * Exposed so CodedOutputStream can write straight into the same buffer.
   */
  val stream = java.io.ByteArrayOutputStream()

  /** Resets the buffer. */
  fun reset() = stream.reset()

  /** Creates a newly allocated byte array. */
  fun toByteArray(): ByteArray = stream.toByteArray()

  /** The data is written to this stream. */
  fun write(byteArray: ByteArray) = stream.write(byteArray)

  /** Returns a string from the buffer using the default char set. */
  override fun toString(): String = stream.toString()
}
