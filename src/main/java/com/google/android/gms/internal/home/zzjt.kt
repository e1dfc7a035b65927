/*
 * Per-trait info made of a connectivity state, a data source locality and an owning device id. Two
 * instances are equal only when all three fields match, and hashCode follows the same fields.
 */
package com.google.android.gms.internal.home

class zzjt(
  val connectivityState: zzir,
  val dataSourceLocality: zzjr,
  val owningDeviceId: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is zzjt) return false

    if (connectivityState != other.connectivityState) return false
    if (dataSourceLocality != other.dataSourceLocality) return false
    if (owningDeviceId != other.owningDeviceId) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds the fields in declaration order with multiplier 31, so equal instances always produce
    // equal hashes.
    var result = connectivityState.hashCode()
    result = 31 * result + dataSourceLocality.hashCode()
    result = 31 * result + owningDeviceId.hashCode()
    return result
  }

  override fun toString(): String {
    return "SupportedTraitInfo(connectivityState=$connectivityState, dataSourceLocality=$dataSourceLocality, owningDeviceId=$owningDeviceId)"
  }
}
