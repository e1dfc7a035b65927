/*
 * Serializes Unit to an empty byte array and ignores the content of any bytes passed to
 * deserialize.
 */
package com.google.home.google

class NoOpParser : Parser<Unit> {
  override fun serialize(payload: Unit): ByteArray = ByteArray(0)

  override fun deserialize(byteArray: ByteArray) {
  }
}
