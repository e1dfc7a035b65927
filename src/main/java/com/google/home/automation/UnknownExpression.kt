/*
 * Keeps an expression as a byte array, optionally tagged with an expression id held by
 * ExpressionWithId; equality, hashing and toString combine that inherited state with the array's
 * contents.
 */
package com.google.home.automation

import com.google.android.gms.internal.home.zzlv

/** An unknown expression, kept as its raw bytes. */
public class UnknownExpression : ExpressionWithId {
  private val byteArray: ByteArray

  /**
   * With no bytes given, an empty array is stored.
   */
  public constructor() : super() {
    byteArray = byteArrayOf()
  }

  public constructor(byteArray: ByteArray) : super() {
    this.byteArray = byteArray
  }

  public constructor(byteArray: ByteArray, expressionId: String) : super(expressionId) {
    this.byteArray = byteArray
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnknownExpression) return false
    // Inherited state must match before bytes are compared by content rather than by reference.
    if (!super.equals(other)) return false

    return byteArray.contentEquals(other.byteArray)
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + byteArray.contentHashCode()
    return result
  }

  override fun toString(): String {
    return "UnknownExpression(expressionId=$expressionId, byteArray=${zzlv.zzb(byteArray)})"
  }
}
