/*
 * Holds an endpoint ID paired with the object ID of its Matter node as an immutable value.
 * Equality, hashing and the text form all depend on both fields.
 */
package com.google.android.gms.internal.home

/** Attributes of an endpoint and its Matter node. */
class zziu(
  /** Endpoint ID */
  @get:JvmName("zza") val endpointId: UInt,
  /** Object ID of the corresponding Matter node */
  @get:JvmName("zzb") val matterNodeObjectId: String,
) : zzln {
  companion object {}

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is zziu) return false
    if (endpointId != other.endpointId) return false
    if (matterNodeObjectId != other.matterNodeObjectId) return false
    return true
  }

  override fun hashCode(): Int {
    // Multiplies the endpoint hash by 31 and adds the node ID hash, so instances that are equal
    // under equals hash alike.
    return endpointId.hashCode() * 31 + matterNodeObjectId.hashCode()
  }

  override fun toString(): String {
    val endpointIdStr = endpointId.toString()
    // 44 is the exact length of the fixed labels and separators, so endpointId 1 with node ID "n"
    // gives a capacity of 46, the full length of the built text.
    return buildString(
      44 +
        endpointIdStr.length +
        matterNodeObjectId.length
    ) {
          append("Attributes(")
          append("endpointId=")
          append(endpointIdStr)
          append(", ")
          append("matterNodeObjectId=")
          append(matterNodeObjectId)
          append(")")
        }
  }
}
