/*
 * Capability attributes listing supported object types and trait names, plus a map of per-trait
 * info keyed by trait name. Each parameter defaults to empty, so a record can be built when some
 * of them are absent. Equality and hashing compare all three collections by content, and the
 * companion exposes the zzjp parser.
 */
package com.google.android.gms.internal.home

class zzjq(
  val supportedObjectTypes: List<String> = emptyList(),
  val supportedTraits: List<String> = emptyList(),
  val supportedTraitInfos: Map<String, zzjt> = emptyMap()
) : zzln {
  companion object {
    @JvmField
    val zza: zzjp = zzjp
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is zzjq) return false

    if (supportedObjectTypes != other.supportedObjectTypes) return false
    if (supportedTraits != other.supportedTraits) return false
    if (supportedTraitInfos != other.supportedTraitInfos) return false

    return true
  }

  override fun hashCode(): Int {
    // Combines the three collection hashes in declaration order with multiplier 31, matching the
    // order in which equals compares them.
    var result = supportedObjectTypes.hashCode()
    result = 31 * result + supportedTraits.hashCode()
    result = 31 * result + supportedTraitInfos.hashCode()
    return result
  }

  override fun toString(): String {
    return "Attributes(supportedObjectTypes=$supportedObjectTypes, supportedTraits=$supportedTraits, supportedTraitInfos=$supportedTraitInfos)"
  }
}
