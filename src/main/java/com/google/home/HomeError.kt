/*
 * Pairs an integer code with a message; equality and hashing both use exactly these two fields, so
 * equal errors always hash alike.
 */
package com.google.home

public class HomeError
internal constructor(public val code: Int, public val message: String) {
  override fun hashCode(): Int {
    var result = code.hashCode()
    result = 31 * result + message.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HomeError) return false

    if (this.code != other.code) return false
    if (this.message != other.message) return false

    return true
  }
}
