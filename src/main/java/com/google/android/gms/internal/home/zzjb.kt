/*
 * Holds the details that identify a product as an immutable value: vendor and product IDs, node
 * and product labels, and the software version as a number and as text. Equality, hashing and the
 * text form each cover all six fields, in constructor order.
 */
package com.google.android.gms.internal.home

/**
 * Contains fields about the current product: vendor and product identifiers, node and product
 * labels, and software version.
 */
class zzjb(
  /** Vendor identifier */
  @get:JvmName("zza") val vendorId: UInt,
  /** Product identifier */
  @get:JvmName("zzb") val productId: UInt,
  @get:JvmName("zzc") val nodeLabel: String,
  @get:JvmName("zzd") val productLabel: String,
  @get:JvmName("zze") val softwareVersion: UInt,
  @get:JvmName("zzf") val softwareVersionString: String,
) : zzln {
  companion object {}

  /**
   * Compares every field in constructor order and returns false at the first mismatch, so two
   * instances with the same six values are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is zzjb) return false
    if (vendorId != other.vendorId) return false
    if (productId != other.productId) return false
    if (nodeLabel != other.nodeLabel) return false
    if (productLabel != other.productLabel) return false
    if (softwareVersion != other.softwareVersion) return false
    if (softwareVersionString != other.softwareVersionString) return false
    return true
  }

  override fun hashCode(): Int {
    // Folds the six field hashes from left to right, multiplying the running result by 31 before
    // each addition. Equal instances therefore hash alike, and the order of the fields affects the
    // result.
    var result = vendorId.hashCode()
    result = result * 31 + productId.hashCode()
    result = result * 31 + nodeLabel.hashCode()
    result = result * 31 + productLabel.hashCode()
    result = result * 31 + softwareVersion.hashCode()
    result = result * 31 + softwareVersionString.hashCode()
    return result
  }

  override fun toString(): String {
    // The unsigned values are turned into text first so that their lengths can size the buffer.
    val vendorIdStr = vendorId.toString()
    val productIdStr = productId.toString()
    val softwareVersionStr = softwareVersion.toString()
    // 102 is the exact total of the labels, separators and parentheses. With single-digit IDs and
    // version and all three strings empty, the capacity is 105, which is the full length of the
    // text.
    return buildString(
      102 +
        vendorIdStr.length +
        productIdStr.length +
        nodeLabel.length +
        productLabel.length +
        softwareVersionStr.length +
        softwareVersionString.length
    ) {
          append("Attributes(")
          append("vendorId=")
          append(vendorIdStr)
          append(", ")
          append("productId=")
          append(productIdStr)
          append(", ")
          append("nodeLabel=")
          append(nodeLabel)
          append(", ")
          append("productLabel=")
          append(productLabel)
          append(", ")
          append("softwareVersion=")
          append(softwareVersionStr)
          append(", ")
          append("softwareVersionString=")
          append(softwareVersionString)
          append(")")
        }
  }
}
